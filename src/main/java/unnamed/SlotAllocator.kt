package unnamed

import kotlin.coroutines.resume
import kotlinx.coroutines.flow.StateFlow

/**
 * Hands out reusable slots from a growable array under the object's lock and counts them in size,
 * optionally mirrored by a lazily created state flow. allocate grows the array when full, scans
 * circularly from nextIndex for a slot whose allocateLocked accepts, and raises size. free lowers
 * size, calls freeLocked, resumes the continuations it returns after leaving the lock, and only
 * then lowers the flow. Flow updates happen outside the lock so collectors are never notified
 * while it is held.
 */
internal abstract class SlotAllocator<S : Slot<*>> {
    // allocated slots array
    protected var slots: Array<S?>? = null

    // number of allocated slots
    var size = 0
        private set

    // next index to allocate
    private var nextIndex = 0

    private var _sizeState: SubscriptionCountStateFlow? = null

    // number of allocated slots, as a state flow
    val sizeFlow: StateFlow<Int>
        get() = synchronized(this) {
            // Created on first access, seeded with the current size.
            _sizeState ?: SubscriptionCountStateFlow(size)
                .also { _sizeState = it }
        }

    protected abstract fun createSlot(): S

    protected abstract fun createSlots(size: Int): Array<S?>

    @Suppress("UNCHECKED_CAST")
    fun allocate(): S {
        val (slot, sizeState) = synchronized(this) {
            var slots = slots
            when {
                slots == null -> {
                    // The first allocation makes an array of two.
                    slots = createSlots(2).also { this.slots = it }
                }
                size >= slots.size -> {
                    // Full arrays double, e.g. size 2 in length 2 becomes length 4 with two null
                    // entries.
                    slots = slots.copyOf(2 * slots.size).also { this.slots = it }
                }
            }
            var index = nextIndex
            var slot: S
            do {
                // Empty entries get a new slot; the index wraps to 0 at the end of the array.
                slot = slots[index] ?: createSlot().also { slots[index] = it }
                index++
                if (index >= slots.size) index = 0
            } while (!(slot as Slot<Any>).allocateLocked(this))
            // The next scan starts just after the slot taken here.
            nextIndex = index
            size++
            slot to _sizeState
        } // slot found
        sizeState?.increment(1)
        return slot
    }

    @Suppress("UNCHECKED_CAST")
    fun free(slot: S) {
        val (waiters, sizeState) = synchronized(this) {
            size--
            val currentSizeState = _sizeState
            // Once every slot is freed, scanning restarts from index 0.
            if (size == 0) nextIndex = 0
            (slot as Slot<Any>).freeLocked(this) to currentSizeState
        }
        // Waiters are resumed outside the lock.
        waiters.forEach {
            it?.resume(Unit)
        }
        // only decrement after processing queue
        sizeState?.increment(-1)
    }
}
