/*
 * Live view of a MapBuilder's values: size, lookup, iteration and removal act on the backing map
 * directly, so changes show both ways. Adding is refused with UnsupportedOperationException, as a
 * bare value has no key. removeAll and retainAll call checkIsMutable first, so they fail on a
 * frozen map before the inherited loop runs; the suppression allows reaching MapBuilder's internal
 * members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.collections.builders.MapBuilder

class MapBuilderValues<V>(val backing: MapBuilder<*, V>) : AbstractMutableCollection<V>() {
    override val size: Int
        get() = backing.size

    override fun clear() = backing.clear()

    override fun isEmpty(): Boolean = backing.isEmpty()

    override operator fun iterator(): MutableIterator<V> = backing.valuesIterator()

    override fun remove(element: V): Boolean = backing.removeValue(element)

    override fun removeAll(elements: Collection<V>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<V>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    override fun contains(element: V): Boolean = backing.containsValue(element)

    override fun add(element: V): Boolean { throw UnsupportedOperationException() }
    override fun addAll(elements: Collection<V>): Boolean { throw UnsupportedOperationException() }
}
