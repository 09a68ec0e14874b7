package unnamed

import kotlinx.atomicfu.atomic

@PublishedApi
internal abstract class LinkedListNode<N : LinkedListNode<N>>(prev: N?) {

    private val _next = atomic<Any?>(null)
    private val _prev = atomic(prev)

    abstract val isFullyClosed: Boolean

    fun clearPrev() {
        _prev.lazySet(null)
    }

    // nearest previous node that is not closed
    val prevAlive: N?
        get() {
            var prev1 = prev
            // Skips fully closed predecessors. Null means no live node comes before this one.
            while (prev1 != null && prev1.isFullyClosed) prev1 = prev1._prev.value
            return prev1
        }

    @Suppress("UNCHECKED_CAST")
    val nextOrIfClosed: N?
        get() {
            val next = this._next.value
            // The closed marker reads as null, so a closed node looks like a tail.
            return if (next === ClosedMarkers.getClosedMarker()) null else next as N?
        }

    val next: Any?
        get() = this._next.value

    val prev: N?
        get() = _prev.value

    /**
     * Precondition: this node is not the tail. If every following node is closed, next!! throws at
     * the end.
     */
    internal fun findNextValid(): N {
        assert { !isTail }
        var next = nextOrIfClosed
        while (next!!.isFullyClosed) {
            next = next.nextOrIfClosed
        }
        return next
    }

    internal val isTail
        get() = nextOrIfClosed == null

    /**
     * Helper removal function that makes sure node is removed despite any contention that is
     * happening.
     */
    fun helpRemove() {
        assert { isFullyClosed }
        assert { !isTail }
        while (true) {
            val prev = this.prevAlive
            val next = findNextValid()
            next._prev.value = prev
            prev?._next?.value = next
            // next and prev may get closed between the two writes above; retry until both
            // neighbours are alive
            if (!next.isFullyClosed && (prev == null || !prev.isFullyClosed)) break
        }
    }

    /**
     * Links a successor only while next is still null. It fails if a successor or the closed
     * marker is already there.
     */
    fun casNext(next: N): Boolean {
        return _next.compareAndSet(null, next)
    }
}
