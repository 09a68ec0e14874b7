/*
 * Wraps a LockFreeLinkedListNode, and toString prints it as Removed[node].
 */
package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

internal class RemovedNode(
    @JvmField val node: LockFreeLinkedListNode
) {
    override fun toString(): String = "Removed[$node]"
}
