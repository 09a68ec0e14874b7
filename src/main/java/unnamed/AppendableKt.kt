/*
 * Appends an element using the transform when one is given, otherwise as a CharSequence, a Char or
 * its toString().
 */
package unnamed

inline fun <T> Appendable.appendElement(element: T, transform: Mapper<in T, out CharSequence>?) {
    when {
        transform != null -> append(transform.invoke(element))
        element is CharSequence? -> append(element)
        element is Char -> append(element)
        else -> append(element.toString())
    }
}
