/*
 * Presents the keys of a MapBuilder as a live MutableSet: size, lookups, removal, clearing and
 * iteration all go straight to the backing map, so a change made through either one shows in both.
 * Adding throws UnsupportedOperationException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.collections.builders.MapBuilder

internal class MapBuilderKeys<E>(
    private val backing: MapBuilder<E, *>
) : ed1<E>(), MutableSet<E> {
    override val size: Int get() = backing.size
    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun contains(element: E): Boolean = backing.containsKey(element)

    /**
     * A non-negative index from removeKey means that a key was removed.
     */
    override fun remove(element: E): Boolean = backing.removeKey(element) >= 0

    override fun clear() {
        backing.clear()
    }

    override fun iterator(): MutableIterator<E> = backing.keysIterator()

    override fun addAll(elements: Collection<E>): Boolean = throw UnsupportedOperationException()
    override fun add(element: E): Boolean = throw UnsupportedOperationException()
    /**
     * Checks that the backing map is mutable before running the inherited bulk removal.
     */
    override fun removeAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }
}
