/*
 * Provides a linked-list head that always reports itself active and returns itself as its own
 * list. In debug mode its string form prints the held items; otherwise it uses the inherited
 * string form.
 */
package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

/**
 * List head that is always active and can print the items it holds.
 */
class ActiveListHead : ListHeadNode(), JobOwner {
    /**
     * Starts at E() and advances with F() until it is back at this head, appending only
     * ListItemNode entries with commas between them, so items A and B give List{Active}[A, B].
     */
    fun dumpList(tag: String): String {
        val sb = StringBuilder()
        sb.append("List{").append(tag).append("}[")
        var head = this.E() as LockFreeLinkedListNode
        var isInitialized = false
        while (head != this) {
            if (head is ListItemNode) {
                val isFirst = !isInitialized
                if (isFirst) {
                    isInitialized = true
                } else {
                    sb.append(", ")
                }
                sb.append(head as ListItemNode)
            }
            head = head.F()
        }
        return sb.append("]").toString()
    }

    override fun toString(): String {
        return if (DebugConfig.isDebug()) this.dumpList("Active") else super.toString()
    }

    override fun getList(): ActiveListHead {
        return this
    }

    override fun isActive(): Boolean {
        return true
    }
}
