package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

/** Linked-list node that also serves as a handler taking a [Throwable]. */
abstract class CancelHandlerNode : LockFreeLinkedListNode(), Function1<Throwable, Unit> {
    /**
     * Receives the throwable passed to this handler node.
     */
    abstract fun onCancel(reason: Throwable)
}
