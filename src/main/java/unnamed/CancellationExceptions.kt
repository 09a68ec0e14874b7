/*
 * Builds a CancellationException carrying the given message and cause.
 */
package unnamed

import java.util.concurrent.CancellationException

fun createCancellationException(message: String?, cause: Throwable?): CancellationException {
    val e: CancellationException =
        CancellationException(message)
    e.initCause(cause)
    return e
}
