package unnamed

/**
 * This class provides **NOT thread-safe** queue of elements of type [T] backed by an array.
 * It has `O(1)` addLast and removeFirst operation.
 */
internal open class ArrayQueue<T : Any> {
    private var elements = arrayOfNulls<Any>(16)
    private var head = 0
    private var tail = 0

    /**
     * Adds element to the tail of this queue.
     */
    fun addLast(element: T) {
        elements[tail] = element
        // Capacity stays a power of two, so masking wraps the index: with 16 slots, tail 15
        // becomes 0.
        tail = (tail + 1) and (elements.size - 1)
        // Tail meeting head after an add means every slot is full, so grow at once to keep head ==
        // tail meaning empty.
        if (tail == head) expand()
    }
    fun expand() {
        val currentElements = elements
        val newSize = currentElements.size shl 1
        val newElements = arrayOfNulls<Any>(newSize)
        currentElements.copyInto(newElements, 0, head, currentElements.size)
        currentElements.copyInto(newElements, currentElements.size - head, 0, head)
        elements = newElements
        head = 0
        tail = currentElements.size
    }

    fun isEmpty(): Boolean = head == tail

    /**
     * Retrieves and removes the head of this queue, or returns `null` if this queue is empty.
     */
    @Suppress("UNCHECKED_CAST")
    fun removeFirstOrNull(): T? {
        if (head == tail) return null
        val element = elements[head]
        elements[head] = null
        head = (head + 1) and (elements.size - 1)
        return element as T
    }
}
