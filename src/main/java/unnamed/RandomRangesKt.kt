/*
 * Validates half-open random ranges [from, until), throwing IllegalArgumentException with one
 * shared message when a range is empty, and provides two bit helpers on Int.
 */
package unnamed

fun emptyRangeMessage(from: Any, until: Any): String {
    return "Random range is empty: [" + from + ", " + until + ")."
}

fun checkRangeDouble(from: Double, until: Double) {
    // Written as !(until > from) so that a NaN bound also fails the check.
    if (!(until > from)) {
        val message = emptyRangeMessage(from, until)
        throw IllegalArgumentException(message.toString())
    }
}

fun checkRangeInt(from: Int, until: Int) {
    if (until <= from) {
        val message = emptyRangeMessage(from, until)
        throw IllegalArgumentException(message.toString())
    }
}

fun checkRangeLong(from: Long, until: Long) {
    if (until <= from) {
        val message = emptyRangeMessage(from, until)
        throw IllegalArgumentException(message.toString())
    }
}

fun floorLog2(value: Int): Int {
    // Gives the position of the highest set bit: 8 and 15 both give 3, and 0 gives -1.
    return 31 - Integer.numberOfLeadingZeros(value)
}

// Top bitCount bits of value; 0 when bitCount is 0.
fun takeHighBits(value: Int, bitCount: Int): Int {
    return value ushr (32 - bitCount) and (-bitCount shr 31)
}
