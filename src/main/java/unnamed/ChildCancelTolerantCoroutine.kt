/*
 * A coroutine whose T override swallows ChildCancelledException by returning true and hands any
 * other cause to O.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.internal.ChildCancelledException

class ChildCancelTolerantCoroutine<T>(
    context: CoroutineContext,
    completion: Continuation<T>
) : qt1<T>(context, completion) {
    override fun T(cause: Throwable): Boolean {
        if (cause is ChildCancelledException) return true
        return O(cause)
    }
}
