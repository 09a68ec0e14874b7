/*
 * Holds a node list in a state whose isActive is always false, and prints that list labelled "New"
 * when DebugFlags.DEBUG is set.
 */
package unnamed

class EmptyActive(override val list: NodeList) : JobOwner {
  override val isActive get() = false
  override fun toString(): String = if (DebugFlags.DEBUG) list.toDebugString("New") else super.toString()
}
