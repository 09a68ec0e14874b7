/*
 * List head node whose L() always throws, whose K() returns false, and which reports itself as
 * head when E() returns itself.
 */
package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

open class ListHeadNode : LockFreeLinkedListNode() {
    override fun L(): Boolean {
        return rejectRemoval()
    }

    override fun K(): Boolean {
        return false
    }

    public fun isHead(): Boolean {
        return this.E() === this
    }

    fun rejectRemoval(): Nothing {
        throw IllegalStateException("head cannot be removed")
    }
}
