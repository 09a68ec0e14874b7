/*
 * Walks a char array in order and turns a read past the end into NoSuchElementException.
 */
package unnamed

internal class CharArrayIterator(private val chars: CharArray) : CharIterator() {
    private var index = 0

    override fun hasNext(): Boolean = index < chars.size
    override fun nextChar(): Char {
        try {
            return chars[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // index++ has already moved past size, so stepping back keeps index at size and
            // hasNext false.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
