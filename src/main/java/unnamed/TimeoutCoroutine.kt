/*
 * Scoped coroutine that, when run as a Runnable, cancels itself with a
 * TimeoutCancellationException carrying time; its debug name appends timeMillis.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.TimeoutCancellationException

class TimeoutCoroutine<U, in T : U>(
    @JvmField val time: Long,
    uCont: Continuation<U>
) : ScopedCoroutine<T>(uCont.context, uCont), Runnable {
    override fun run() { cancelCoroutine(TimeoutCancellationException(time, this)) }
    override fun nameString(): String = "${super.nameString()}(timeMillis=$time)"
}
