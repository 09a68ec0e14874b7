/*
 * Copies a collection into an array while tolerating a size that changes during iteration. The
 * array is sized from collection.size, grown by about half when more elements arrive, and trimmed
 * when fewer do. The second form fills the caller's array when it is large enough and marks the
 * end with null, as Collection.toArray(T[]) does.
 */
package unnamed

import java.util.Arrays

/**
 * A shared zero-length result returned for every empty collection, so no array is allocated then.
 */
@JvmField
val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size != 0) {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            var result = arrayOfNulls<Any?>(size)
            var i = 0
            while (true) {
                result[i++] = iterator.next()
                if (i >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    // more elements than the reported size: grow by about half
                    var newSize = (i * 3 + 1) ushr 1
                    // For example, i=10 gives (31 ushr 1)=15. If i*3+1 overflows, newSize is not
                    // larger than i, so the size is capped at 2147483645; an array already that
                    // large throws OutOfMemoryError.
                    if (newSize <= i) {
                        if (i >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        newSize = 2147483645
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    return Arrays.copyOf(result, i)
                }
            }
        }
    }
    return EMPTY_ARRAY
}

@Suppress("UNCHECKED_CAST")
fun toArray(collection: Collection<*>, destination: Array<Any?>?): Array<Any?> {
    val array = destination ?: throw NullPointerException()
    val size = collection.size
    if (size == 0) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }
    // A new array keeps the destination's component type, so a String[] passed in still yields a
    // String[] when it is reallocated.
    var result: Array<Any?> = if (size <= array.size) array else java.lang.reflect.Array.newInstance(
        array.javaClass.componentType, size) as Array<Any?>
    var i = 0
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            if (!iterator.hasNext()) {
                return result
            }
            // more elements than the reported size: grow by about half
            var newSize = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                if (i >= 2147483645) {
                    throw OutOfMemoryError()
                }
                newSize = 2147483645
            }
            result = Arrays.copyOf(result, newSize)
        } else if (!iterator.hasNext()) {
            if (result === array) {
                array[i] = null
                return array
            }
            return Arrays.copyOf(result, i)
        }
    }
}
