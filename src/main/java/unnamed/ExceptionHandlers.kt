package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.DiagnosticCoroutineContextException

val handlers: List<CoroutineExceptionHandler> =
    loadExceptionHandlers().asSequence().toList()

fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    // use additional extension handlers
    for (handler in handlers) {
        try {
            // A failing handler does not stop the remaining handlers from running; its failure
            // goes to the thread's handler together with the original exception.
            handler.handleException(context, exception)
        } catch (t: Throwable) {
            // Use thread's handler if custom handler failed to handle exception
            val currentThread = Thread.currentThread()
            currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, handlerException(exception, t))
        }
    }
    // use thread's handler
    val currentThread = Thread.currentThread()
    try {
        // The context is attached as a suppressed exception for diagnostics; if adding it fails,
        // the original exception is still reported.
        exception.addSuppressed(DiagnosticCoroutineContextException(context))
    } catch (ignore: Throwable) { }
    currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, exception)
}
