/*
 * The block uses this object as both receiver and completion, so the body runs as an nl1 extension
 * and reports its end back here; x0 passes it to cu1.b.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

class ProducerCoroutine(
    parentContext: CoroutineContext,
    block: suspend nl1.() -> Unit
) : mn1(parentContext, false) {
    // created up front, started only once x0 is invoked
    private val continuation: Continuation<Unit> = block.createCoroutineUnintercepted(this, this)

    override fun x0() {
        cu1.b(continuation, this)
    }
}
