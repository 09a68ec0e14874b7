package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

object ContinuationUtils {


    @JvmStatic
    fun invokeOnCancellation(continuation: CancellableContinuation<*>, handle: DisposableHandle) {
        // The handle is disposed if the continuation is cancelled.
        continuation.invokeOnCancellation(DisposeOnCancel(handle))
    }


    @JvmStatic
    fun <T> getOrCreateCancellable(delegate: Continuation<T>): CancellableContinuationImpl<T> {
        // Only a DispatchedContinuation can hold a reusable instance; any other delegate gets a
        // fresh one in cancellable mode.
        if (delegate !is DispatchedContinuation<T>) return CancellableContinuationImpl(delegate, MODE_CANCELLABLE)
        // A claimed reusable instance is only returned when its state could be reset for reuse
        return delegate.claimReusableCancellableContinuation()?.takeIf { it.resetStateReusable() }
            ?: CancellableContinuationImpl(delegate, 2) // reusable cancellable mode
    }

    @JvmStatic
    fun invokeOnRemoval(continuation: CancellableContinuation<*>, node: LockFreeLinkedListNode) {
        // The node is removed from its list if the continuation is cancelled.
        continuation.invokeOnCancellation(RemoveOnCancelHandler(node))
    }

}
