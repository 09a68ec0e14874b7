/*
 * Grows a value one element at a time through appendElement, and the caller must pass back the
 * value returned by the previous call. The first element is kept as is, the second turns the value
 * into an ArrayList of capacity 4, and later elements are added to that same list in place.
 */
package unnamed

// Holds either nothing, a single element or an ArrayList of elements.
class ListCollector<E> {
    companion object {
        /**
         * Returns its argument unchanged.
         */
        fun normalizeList(value: Any? = null): Any? {
            return value
        }

        fun appendElement(list: Any?, element: Any?): Any? {
            val r: Any?
            if (assertionsEnabled() && element is List<*>) {
                throw AssertionError()
            }
            if (list == null) {
                r = ListCollector.normalizeList(element)
            } else if (list is ArrayList<*>) {
                (list as ArrayList<Any?>).add(element)
                // The existing list is mutated and the same instance is returned.
                r = ListCollector.normalizeList(list)
            } else {
                // For example, a held "a" plus the element "b" gives the list ["a", "b"].
                val elements = ArrayList<Any?>(4)
                elements.add(list)
                elements.add(element)
                r = ListCollector.normalizeList(elements)
            }
            return r
        }
    }
}
