/*
 * A Runnable that reads a ListenableFuture with get and passes the outcome to a continuation. A
 * value resumes it with success, and a CancellationException goes to m. Any other throwable
 * resumes it with failure, unwrapped to its cause when it has one.
 */
package unnamed

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException

class FutureResumer(
    private val continuation: qk1<Any?>,
    private val future: ListenableFuture<*>
) : Runnable {
    override fun run() {
        try {
            val result = future.get()
            @Suppress("UNCHECKED_CAST")
            continuation.resumeWith(Result.success(result as Any?))
        } catch (ex: Throwable) {
            val cause = ex.cause ?: ex
            if (ex is CancellationException) {
                continuation.m(cause)
            } else {
                continuation.resumeWith(Result.failure(cause))
            }
        }
    }
}
