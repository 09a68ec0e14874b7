package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContinuationContext

/**
 * Dispatches this task with the given [mode]: through the dispatcher of a [DispatchedContinuation]
 * delegate when the cancellable modes agree, otherwise by resuming the delegate in place.
 * Mode 4 requests an undispatched resume.
 */
fun <T> DispatchedTask<T>.dispatch(mode: Int) {
    assert { mode != -1 } // invalid type of dispatched task
    val delegate: Continuation<T> = this.delegate
    // Mode 4 always resumes in place, never through the dispatcher.
    val undispatched = mode == 4
    // The cancellable kinds of both modes must agree, with both in {1, 2} or both outside it.
    // Otherwise the task resumes directly instead.
    if (!undispatched && delegate is DispatchedContinuation<*> && isCancellableMode(mode) == isCancellableMode(this.mode)) {
        // dispatch directly using this instance's Runnable implementation
        val dispatcher = (delegate as DispatchedContinuation<T>).dispatcher
        val context: CoroutineContext = delegate.context
        // When no dispatch is needed, the task runs on this thread through the unconfined event
        // loop.
        if (dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, this)
        } else {
            resumeUnconfined(this)
        }
    } else {
        // the delegate is not a DispatchedContinuation, the modes differ,
        // or undispatched mode was requested
        resumeImpl(delegate, undispatched)
    }
}

// True for modes 1 and 2.
fun isCancellableMode(mode: Int): Boolean = mode == 1 || mode == 2

/**
 * Mode 2 is the only reusable mode, and it is also cancellable.
 */
fun isReusableMode(mode: Int): Boolean = mode == 2

internal fun <T> DispatchedTask<T>.resumeImpl(delegate: Continuation<T>, undispatched: Boolean) {
    // The state is taken once; an exceptional state becomes a failure result.
    val state = takeState()
    val exception = getExceptionalResult(state)
    val result = if (exception != null) {
        val cause = exception
        Result.failure(cause)
    } else {
        val value = getSuccessfulResult(state)
        Result.success(value)
    }

    val isInline = undispatched
    // When undispatched, delegate must be a DispatchedContinuation, or the cast throws
    // ClassCastException.
    if (isInline) {
        // resume the wrapped continuation inside its own thread context
        val delegate = delegate as DispatchedContinuation<T>
        val continuation = delegate.continuation
        val oldValue: Any? = delegate.countOrElement
        withContinuationContext(
            continuation,
            oldValue
        ) {
            continuation.resumeWith(result as Result<T>)
        }
    } else {
        // resume directly
        delegate.resumeWith(result)
    }
}

internal inline fun <T> DispatchedTask<T>.runUnconfinedEventLoop(
    eventLoop: EventLoop,
    block: EventLoop.() -> Unit
) {
    // Marking the loop as in use makes nested unconfined resumes queue rather than recurse.
    eventLoop.incrementUseCount(unconfined = true)
    try {
        eventLoop.block()
        // Drains queued events until none are left. Any throwable goes to handleFatalException,
        // and the use count is restored in finally.
        while (eventLoop.processUnconfinedEvent()) {
            // keep processing queued unconfined events
        }
    } catch (e: Throwable) {
        handleFatalException(e, null)
    } finally {
        eventLoop.decrementUseCount(unconfined = true)
    }
}

fun resumeUnconfined(task: DispatchedTask<*>) {
    val eventLoop = ThreadLocalEventLoop.eventLoop
    // An active loop queues this task, which keeps nested resumes off the current stack.
    if (eventLoop.isUnconfinedLoopActive()) {
        // When unconfined loop is active -- it takes care of this continuation too
        eventLoop.dispatchUnconfined(task)
    } else {
        // Otherwise, there is no unconfined loop -- run it here
        task.runUnconfinedEventLoop(eventLoop) {
            task.resumeImpl(task.delegate, true)
        }
    }
}
