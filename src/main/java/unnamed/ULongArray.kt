/*
 * Presents a LongArray as a read-only collection of ULong. Each value is stored as the Long with
 * the same bits and converted back on every read and lookup.
 */
package unnamed

public inline class ULongArray(private val storage: LongArray) : Collection<ULong> {
    override val size: Int
        get() = storage.size

    override fun isEmpty(): Boolean = storage.isEmpty()
    private class ULongArrayIterator(private val array: LongArray) : Iterator<ULong> {
        private var index = 0

        override fun hasNext(): Boolean = index < array.size
        override fun next(): ULong {
            if (index >= array.size) {
                throw NoSuchElementException(index.toString())
            }
            return array[index++].toULong()
        }
    }

    /**
     * contains searches for the matching bit pattern, so ULong.MAX_VALUE is looked up as -1L.
     */
    override fun contains(element: ULong): Boolean = storage.contains(element.toLong())
    override fun containsAll(elements: Collection<ULong>): Boolean = elements.all { contains(it) }
    override fun iterator(): Iterator<ULong> = ULongArrayIterator(storage)
}
