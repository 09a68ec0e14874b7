/*
 * An inclusive range of Long values over bi1's bounds a and b; a range whose a is greater than b
 * counts as empty.
 */
package unnamed

class LongRange(start: Long, endInclusive: Long) : bi1(start, endInclusive, 1L) {

    fun contains(value: Long): Boolean {
        return a() <= value && value <= b()
    }

    /**
     * All empty ranges equal one another whatever their bounds, so LongRange(5, 2) equals EMPTY
     * (1..0). hashCode returns -1 for each of them to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (other is LongRange) {
            if (isEmpty() && other.isEmpty() ||
                a() == other.a() && b() == other.b()) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        return if (isEmpty())
            -1
        else (31 * a().xor(a() ushr 32) + b().xor(b() ushr 32)).toInt()
    }

    fun isEmpty(): Boolean {
        return a() > b()
    }

    override fun toString(): String {
        return a().toString() + ".." + b()
    }

    companion object {
        val EMPTY: LongRange = LongRange(1, 0)
    }
}
