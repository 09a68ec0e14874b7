package unnamed

import kotlin.random.Random

/**
 * Implementation of pure Kotlin [Random] generator that delegates
 * all operations to the [impl] [java.util.Random] instance.
 */
abstract class PlatformRandom : Random() {
    abstract val impl: java.util.Random

    /**
     * Builds the requested bits from the high end of a single 32-bit nextInt.
     */
    override fun nextBits(bitCount: Int): Int = impl.nextInt().takeHighBits(bitCount)
    override fun nextBoolean(): Boolean = impl.nextBoolean()
    /**
     * Fills the given array in place and returns that same array.
     */
    override fun nextBytes(array: ByteArray): ByteArray {
        impl.nextBytes(array)
        return array
    }

    override fun nextDouble(): Double = impl.nextDouble()
    override fun nextFloat(): Float = impl.nextFloat()

    override fun nextInt(): Int = impl.nextInt()
    override fun nextLong(): Long = impl.nextLong()
    override fun nextInt(until: Int): Int = impl.nextInt(until)
}
