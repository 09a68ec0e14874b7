/*
 * On cancellation, whatever the cause, this handler calls L on the node it was built with.
 */
package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

internal class RemoveOnCancelHandler(private val node: LockFreeLinkedListNode) : CancelHandler() {
    override fun onCancellation(cause: Throwable?) {
        node.L()
    }
    override fun toString() = "RemoveOnCancel[$node]"
}
