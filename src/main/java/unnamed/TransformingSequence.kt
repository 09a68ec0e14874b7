/*
 * Maps a sequence lazily. Each call to iterator() wraps a new iterator of the source, and
 * transformer runs only when next() is called.
 */
package unnamed

class TransformingSequence<T, R>(private val sequence: Sequence<T>, private val transformer: (T) -> R) :
    Sequence<R> {
    override fun iterator(): Iterator<R> = object : Iterator<R> {
        val iterator = sequence.iterator()
        override fun hasNext() = iterator.hasNext()
        // hasNext() never calls transformer, so checking for more elements has no side effects
        // from the mapping.
        override fun next() = transformer(iterator.next())
    }
}
