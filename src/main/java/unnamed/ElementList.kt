/*
 * Declares an element list whose companion holds an empty backing array and a capacity growth
 * rule.
 */
package unnamed

class ElementList<E> : BaseElementList<E>() {

    companion object {
        private val EMPTY_ELEMENTDATA = arrayOfNulls<Any>(0)

        private fun newCapacity(oldCapacity: Int, minCapacity: Int): Int {
            // Grows by half, so an old capacity of 10 with minimum 11 gives 15. Comparing by
            // subtraction stays correct if the sum overflows, and results above Int.MAX_VALUE - 8
            // are capped unless the minimum itself is larger.
            var newCapacity = oldCapacity + (oldCapacity shr 1)
            if (newCapacity - minCapacity < 0) newCapacity = minCapacity
            if (newCapacity - (Int.MAX_VALUE - 8) > 0) newCapacity =
                if (minCapacity > Int.MAX_VALUE - 8) Int.MAX_VALUE else Int.MAX_VALUE - 8
            return newCapacity
        }
    }
}
