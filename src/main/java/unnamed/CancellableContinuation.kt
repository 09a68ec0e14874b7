/*
 * Declares a Continuation that adds cancellation, cancellation handlers, resuming with a
 * cancellation callback, undispatched resume on a given dispatcher, and try-resume methods
 * returning Any?, with completeResume taking an Any token.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineDispatcher

public interface CancellableContinuation<in T> : Continuation<T> {
    fun completeResume(token: Any)

    fun tryResume(value: T, idempotent: Any? = null): Any?

    fun invokeOnCancellation(handler: (Throwable?) -> Unit)

    fun tryResumeWithException(exception: Throwable): Any?

    fun resume(value: T, onCancellation: (Throwable?) -> Unit)

    fun cancel(cause: Throwable?): Boolean

    fun tryResume(value: T, idempotent: Any?, onCancellation: (Throwable?) -> Unit): Any?

    fun resumeUndispatched(dispatcher: CoroutineDispatcher, value: T)
}
