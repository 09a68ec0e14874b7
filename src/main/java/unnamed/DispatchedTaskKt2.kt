/*
 * Resumes coroutines through kotlinx.coroutines' DispatchedContinuation. Each resume is handed to
 * the dispatcher, queued on the thread's unconfined event loop, or run on the current stack. The
 * private overload of resumeCancellableWith does the work, and yieldUndispatched applies the same
 * event-loop rules to a Unit resume. The thread's event loop is shared state: use-count calls
 * bracket each direct run so that nested resumes queue instead of recursing.
 */
package unnamed

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.updateUndispatchedCompletion

internal val UNDEFINED = Symbol("UNDEFINED")

internal val Undefined: Symbol
    get() = UNDEFINED

private val REUSABLE_CLAIMED = Symbol("REUSABLE_CLAIMED")

/**
 * Resumes the execution of the corresponding coroutine passing a value as the return value of the last suspension point.
 */
internal fun <T> Continuation<T>.resumeCancellableWith(
    resumeResult: Result<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
): Unit = when (this) {
    is DispatchedContinuation -> {
        resumeCancellableWith(resumeResult, onCancellation, this as DispatchedContinuation<T>)
    }
    else -> resumeWith(resumeResult)
}

/**
 * Dispatches the resumption through the continuation's dispatcher when needed,
 * otherwise runs it on the thread-local event loop.
 */
private fun <T> resumeCancellableWith(
    resumeResult: Result<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null,
    dispatched: DispatchedContinuation<T>
) {
    val state = resumeResult.toState(onCancellation)
    if (dispatched.dispatcher.isDispatchNeeded(dispatched.context)) {
        dispatched._state = state
        dispatched.resumeMode = MODE_CANCELLABLE
        dispatched.dispatcher.dispatch(dispatched.context, dispatched)
        return
    }
    DebugConfig.ASSERTIONS_ENABLED
    val eventLoop = EventLoopHolder.getEventLoop()
    // An unconfined loop already running on this thread gets the resume queued, so nested resumes
    // do not grow the stack.
    if (eventLoop.isUnconfinedLoopActive) {
        dispatched._state = state
        dispatched.resumeMode = MODE_CANCELLABLE
        eventLoop.dispatchUnconfined(dispatched)
    } else {
        eventLoop.incrementUseCount(true)
        try {
            val job = dispatched.context[Job]
            // A cancelled Job turns the resume into a failure with its CancellationException, and
            // cancelCompletedResult passes the unused value to onCancellation.
            if (job != null && !job.isActive) {
                val cause = job.getCancellationException()
                dispatched.cancelCompletedResult(state, cause)
                dispatched.resumeWith(Result.failure(cause))
            } else {
                val continuation = dispatched.continuation
                val countOrElement = dispatched.countOrElement
                val context = continuation.context
                // The coroutine's thread context elements are installed for the resume and
                // restored in finally, unless the completion returned here reports that it will
                // clear them itself.
                val oldValue = updateThreadContext(context, countOrElement)
                val result = if (oldValue !== NO_THREAD_ELEMENTS)
                    continuation.updateUndispatchedCompletion(context, oldValue)
                else null
                try {
                    dispatched.continuation.resumeWith(resumeResult)
                } finally {
                    if (result == null || result.clearThreadContext()) {
                        restoreThreadContext(context, oldValue)
                    }
                }
            }
            // Drains the tasks queued by nested resumes before the use count drops.
            while (eventLoop.processUnconfinedEvent()) {
            }
        } catch (e: Throwable) {
            dispatched.handleFatalException(e, null)
        } finally {
            eventLoop.decrementUseCount(true)
        }
    }
}

/**
 * Returns true only when the resume was queued behind pending unconfined tasks. With an empty
 * queue there is nothing to yield to, and with no active loop it runs the continuation and drains
 * the queue here.
 */
internal fun yieldUndispatched(dispatched: DispatchedContinuation<in Unit>): Boolean {
    DebugConfig.ASSERTIONS_ENABLED
    val eventLoop = EventLoopHolder.getEventLoop()
    if (eventLoop.isUnconfinedQueueEmpty)
        return false
    return if (eventLoop.isUnconfinedLoopActive) {
        dispatched._state = Unit
        dispatched.resumeMode = MODE_CANCELLABLE
        eventLoop.dispatchUnconfined(dispatched)
        true
    } else {
        eventLoop.incrementUseCount(unconfined = true)
        try {
            dispatched.run()
            while (true) {
                if (!eventLoop.processUnconfinedEvent()) break
            }
        } catch (e: Throwable) {
            dispatched.handleFatalException(e, null)
        } finally {
            eventLoop.decrementUseCount(unconfined = true)
        }
        false
    }
}
