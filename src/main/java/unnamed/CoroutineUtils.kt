/*
 * Starts or resumes coroutines through their context's interceptor via resumeDispatched, sending
 * any throwable raised while doing so to resumeWithException. That helper fails the completion
 * continuation with the exception and then rethrows it, so the caller sees the error both through
 * the continuation and as a thrown exception.
 */
package unnamed

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

object CoroutineUtils {
    fun resumeWithException(completion: Continuation<*>, exception: Throwable) {
        val result = Result.failure<Nothing>(exception)
        completion.resumeWith(result)
        // Rethrows after resuming, so the exception also escapes the catch block of the calling
        // method.
        throw exception
    }

    fun resumeWithUnit(continuation: Continuation<Unit>, completion: Continuation<*>) {
        try {
            val intercepted = continuation.intercepted()
            val unitResult = Result.success(Unit)
            intercepted.resumeDispatched(unitResult)
        } catch (e: Throwable) {
            resumeWithException(completion, e)
        }
    }

    fun <T> startCoroutine(block: suspend () -> T, completion: Continuation<T>) {
        try {
            // createCoroutineUnintercepted builds the coroutine without running it, and
            // intercepted wraps it so that the first resume goes through the context's
            // interceptor.
            val intercepted = block.createCoroutineUnintercepted(completion).intercepted()
            val unitResult = Result.success(Unit)
            intercepted.resumeDispatched(unitResult)
        } catch (e: Throwable) {
            resumeWithException(completion, e)
        }
    }

    fun <R, T> startCoroutineWithReceiver(block: suspend R.() -> T, receiver: R, completion: Continuation<T>, onCancellation: ((Throwable) -> Unit)? = null) {
        try {
            // Same as startCoroutine but binds the receiver and passes onCancellation through to
            // resumeDispatched.
            val intercepted = block.createCoroutineUnintercepted(receiver, completion).intercepted()
            val unitResult = Result.success(Unit)
            intercepted.resumeDispatched(unitResult, onCancellation)
        } catch (e: Throwable) {
            resumeWithException(completion, e)
        }
    }
}
