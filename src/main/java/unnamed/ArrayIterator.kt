/*
 * Iterates an array from index 0 to its end, turning an out-of-range read into
 * NoSuchElementException.
 */
package unnamed

import java.util.NoSuchElementException

class ArrayIterator<T>(val array: Array<T>) : Iterator<T> {

    var index = 0

    override fun hasNext(): Boolean {
        return index < array.size
    }

    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // index++ already ran, so stepping back keeps index at array.size after a failed read.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
