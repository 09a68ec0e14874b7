package unnamed

import java.io.Closeable

/**
 * Closes the receiver; a close failure is attached to cause as suppressed instead of replacing it.
 */
internal fun Closeable?.closeFinally(cause: Throwable?) = when {
    this == null -> {}
    cause == null -> close()
    else ->
        try {
            close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
}
