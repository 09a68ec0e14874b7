package unnamed

/**
 * A job state whose only behaviour shown here is printing itself as "Active".
 */
object ActiveState : JobState {
    override fun toString(): String = "Active"
}
