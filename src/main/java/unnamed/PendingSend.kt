/*
 * Abstract lock-free list node for a waiting send, holding its element; onUndelivered does nothing
 * unless overridden.
 */
package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

abstract class PendingSend : LockFreeLinkedListNode() {
    abstract fun completeResume()

    abstract val element: Any?

    abstract fun resumeClosed(closed: ClosedMarker<*>)

    abstract fun tryResume(prepareOp: LockFreeLinkedListNode.PrepareOp?): ResumeToken?

    open fun onUndelivered() {}
}
