package unnamed

import java.util.NoSuchElementException

/** An iterator over the elements of a `DoubleArray`. */
class DoubleArrayIterator(val array: DoubleArray) : DoubleIterator() {
    /** Returns the index of the element that will be returned by the next call to [nextDouble]. */
    var index: Int = 0

    /** Returns `true` if the iteration has more elements. */
    public override fun hasNext(): Boolean = index < array.size

    /** Returns the next element in the iteration. */
    public override fun nextDouble(): Double =
        try {
            array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undo the increment from the failed read, so index stays at size and hasNext keeps
            // returning false.
            index--
            throw NoSuchElementException(e.message)
        }
}
