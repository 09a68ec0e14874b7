/*
 * Unsigned 32-bit value stored in an Int.
 */
package unnamed

@JvmInline
public value class UInt @PublishedApi internal constructor(private val data: Int) : Comparable<UInt> {
    override operator fun compareTo(other: UInt): Int = xc1.a(this.data, other.data)

    /**
     * Masking to the low 32 bits makes a stored -1 print as 4294967295.
     */
    public override fun toString(): String = (data.toLong() and 0xFFFFFFFFL).toString()

    public companion object UIntCompanion
}
