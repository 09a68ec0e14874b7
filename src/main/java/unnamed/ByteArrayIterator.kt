/*
 * Iterates an array's bytes in order, starting at index 0.
 */
package unnamed

import java.util.NoSuchElementException

class ByteArrayIterator(
    val array: ByteArray
) : AbstractByteIterator() {

    var index: Int = 0

    override fun hasNext(): Boolean {
        return index < array.size
    }

    override fun nextByte(): Byte {
        return try {
            array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the post-increment so that index stays at array.size after an overrun.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
