/*
 * A JobNode child handle whose supervisor status is computed once at construction, by walking the
 * ancestor chain, and then cached in supervised.
 */
package unnamed

open class SupervisorChild(job: Job?) : JobNode(true), ChildHandle {

    val supervised: Boolean

    init {
        setJob(job)
        supervised = hasSupervisorAncestor()
    }

    // Walks up the parent chain and reports whether any ancestor is a supervisor
    fun hasSupervisorAncestor(): Boolean {
        // Returns false as soon as a node is not a CancellableContinuationChild or has no next
        // link, and true at the first supervisor found on the way.
        var node = childJob
        if (node !is CancellableContinuationChild) return false
        var next = node.next ?: return false
        while (true) {
            if (next.isSupervisor()) return true
            node = next.childJob
            if (node !is CancellableContinuationChild) return false
            next = node.next ?: return false
        }
    }

    override fun isSupervisor(): Boolean = supervised

    override fun completesOnCancel(): Boolean = true
}
