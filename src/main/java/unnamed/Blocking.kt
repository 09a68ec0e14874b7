/*
 * Runs block on the calling thread with a ThreadState set up from the context's job, turning an
 * interrupt into a CancellationException that keeps the interrupt as its cause.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

public fun <T> runBlocking(context: CoroutineContext, block: () -> T): T {
    try {
        val threadState = ThreadState(context.job)
        threadState.setup()
        try {
            return block()
        } finally {
            threadState.clearInterrupt()
        }
    } catch (e: InterruptedException) {
        throw CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e)
    }
}
