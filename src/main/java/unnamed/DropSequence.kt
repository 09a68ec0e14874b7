/*
 * Wraps a sequence so iteration skips its first count elements, and each iterator does its own
 * skipping lazily on its first hasNext or next call. Calling drop again merges the counts into one
 * wrapper over the original sequence instead of nesting wrappers.
 */
package unnamed

class DropSequence<T>(
    private val sequence: Sequence<T>,
    private val count: Int
) : Sequence<T>, DroppableSequence<T> {

    init {
        if (count < 0) {
            val message = "count must be non-negative, but was $count."
            throw IllegalArgumentException(message.toString())
        }
    }

    override fun drop(count: Int): Sequence<T> {
        val newCount = this.count + count
        return if (newCount < 0) {
            // A negative sum means the Int addition overflowed, as with Int.MAX_VALUE plus 1, so
            // this wrapper is nested instead; a negative argument is rejected by the init check.
            DropSequence(this, count)
        } else {
            DropSequence(this.sequence, newCount)
        }
    }

    override fun iterator(): Iterator<T> {
        return DropIterator()
    }

    private inner class DropIterator : Iterator<T> {
        private val iterator = sequence.iterator()
        private var remaining = count

        private fun skipItems() {
            while (remaining > 0 && iterator.hasNext()) {
                iterator.next()
                remaining--
            }
        }

        override fun hasNext(): Boolean {
            skipItems()
            return iterator.hasNext()
        }

        override fun next(): T {
            skipItems()
            return iterator.next()
        }
    }
}
