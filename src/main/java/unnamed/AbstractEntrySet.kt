package unnamed

/**
 * Entry set whose contains and remove always delegate to the entry-based hooks, so subclasses
 * implement only those two.
 */
internal abstract class AbstractEntrySet<E : Map.Entry<K, V>, K, V> : MutableSetBase<E>() {

    abstract fun containsEntry(entry: Map.Entry<K, V>): Boolean

    final override fun contains(element: E): Boolean {
        return containsEntry(element)
    }

    abstract fun removeEntry(entry: Map.Entry<*, *>): Boolean

    final override fun remove(element: E): Boolean {
        return removeEntry(element)
    }
}
