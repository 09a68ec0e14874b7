/*
 * Carries only an active flag; d yields null, and toString prints Active or New.
 */
package unnamed

internal class EmptyState(@JvmField val active: Boolean) : om1 {
    override val isActive: Boolean get() = active
    override fun d(): fn1? = null
    override fun toString(): String = "Empty{${if (isActive) "Active" else "New"}}"
}
