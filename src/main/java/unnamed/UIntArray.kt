package unnamed

@JvmInline
public value class UIntArray
@PublishedApi
internal constructor(
    @PublishedApi
    internal val storage: IntArray
) : Collection<UInt> {

    override val size: Int
        get() = storage.size

    override fun isEmpty(): Boolean = storage.isEmpty()

    // Scans linearly and compares elements by unsigned value.
    override fun contains(element: UInt): Boolean = any { it == element }

    override fun containsAll(elements: Collection<UInt>): Boolean = elements.all { contains(it) }

    /**
     * Returns a read-only [Iterator] over the elements of this array.
     */
    override operator fun iterator(): Iterator<UInt> = UIntArrayIterator(storage)

    /**
     * An [Iterator] over a sequence of the values of an [UIntArray].
     */
    public class UIntArrayIterator(private val array: IntArray) : Iterator<UInt> {
        // Position of the next element to return; it equals the array size once the iterator is
        // exhausted.
        private var index = 0

        /**
         * Returns the next value in the sequence without boxing.
         */
        public fun nextUInt(): UInt {
            // A failed call leaves index unchanged, so hasNext stays false.
            if (index >= array.size) throw NoSuchElementException(index.toString())
            // The stored Int bits are read as UInt, so -1 becomes 4294967295.
            return UInt(array[index++])
        }

        /**
         * Returns `true` if the iteration has more elements.
         */
        override fun hasNext(): Boolean {
            return index < array.size
        }

        /**
         * Returns the next element in the iteration.
         */
        override fun next() = nextUInt()
    }
}
