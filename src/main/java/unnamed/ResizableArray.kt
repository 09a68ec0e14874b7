/*
 * Array that grows when a write goes past its end; reads go lock-free through a volatile
 * AtomicReferenceArray.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceArray

internal class ResizableArray<T : Any>(initialSize: Int) {
    @Volatile
    private var array = AtomicReferenceArray<T>(initialSize)

    fun size(): Int = array.length()

    /**
     * Indexes past the end return null instead of throwing; a negative index still reaches the
     * array and throws.
     */
    operator fun get(index: Int): T? {
        val a = array
        return if (index < a.length()) a[index] else null
    }

    operator fun set(index: Int, value: T) {
        val a = array
        if (index < a.length()) {
            a[index] = value
        } else {
            // replace with a bigger array
            val n = index + 1
            val asize = a.length()
            // New length is the larger of index + 1 and double the old length: length 4 with
            // set(5) gives 8, length 4 with set(10) gives 11.
            val copy = AtomicReferenceArray<T>(n.coerceAtLeast(asize * 2))
            for (i in 0 until asize) copy[i] = a[i]
            copy[index] = value
            // Writing the copy to the volatile field makes its copied elements visible to later
            // get calls.
            array = copy
        }
    }
}
