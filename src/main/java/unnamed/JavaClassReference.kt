/*
 * Wraps a Java Class whose a() returns it. Equality and hashing use only that class, so moduleName
 * never affects them.
 */
package unnamed

/** Represents a regular Java [Class] without reflection capabilities. */
internal class JavaClassReference(private val jClass: Class<*>, private val moduleName: String) : bh1 {
    override fun a(): Class<*> = jClass

    override fun equals(other: Any?): Boolean =
        other is JavaClassReference && jClass == other.jClass

    override fun hashCode(): Int = jClass.hashCode()

    override fun toString(): String = jClass.toString() + " (Kotlin reflection is not available)"
}
