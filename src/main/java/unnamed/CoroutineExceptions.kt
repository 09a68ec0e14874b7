/*
 * Sends an uncaught coroutine exception to the context's CoroutineExceptionHandler if one is
 * present, and otherwise to handleCoroutineExceptionImpl. If that handler throws, both failures
 * are merged and sent to handleCoroutineExceptionImpl instead.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    try {
        context[CoroutineExceptionHandler]?.let {
            it.handleException(context, exception)
            return
        }
        // no handler in the context: fall through to the default handling
    } catch (t: Throwable) {
        handleCoroutineExceptionImpl(
            context,
            mergeExceptions(exception, t)
        ) // merge all exceptions to one.
        return
    }
    handleCoroutineExceptionImpl(context, exception)
}

fun mergeExceptions(originalException: Throwable, thrownException: Throwable): Throwable {
    // Returning the same instance avoids adding an exception as suppressed to itself, which Java
    // rejects.
    if (originalException === thrownException) return originalException
    return RuntimeException(
        "Exception while trying to handle coroutine exception",
        thrownException
    ).apply {
        addSuppressed(originalException)
    }
}
