package unnamed

/**
 * An [Iterator] over a sequence of the values of a [BooleanArray].
 */
class BooleanArrayIterator(private val array: BooleanArray) : BooleanIterator() {

    private var index = 0

    /**
     * Returns the next value in the sequence without boxing.
     */
    override fun nextBoolean(): Boolean {
        try {
            return array[index++]
        }
        catch (e: ArrayIndexOutOfBoundsException) {
            // Undo the increment so that a failed call leaves index at the array size and hasNext
            // stays false.
            index--
            throw NoSuchElementException(e.message)
        }
    }

    override fun hasNext(): Boolean = index < array.size
}
