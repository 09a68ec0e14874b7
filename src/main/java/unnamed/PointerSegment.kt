package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

private const val POINTERS_SHIFT = 16

/**
 * Linked-list segment that keeps, in one atomic field, the number of cleaned
 * slots (low bits) and the number of pointers to it (bits from [POINTERS_SHIFT] up).
 * It counts as removed once all [getMaxSlots] slots are cleaned, no pointers
 * are left and it is not the tail.
 */
public abstract class PointerSegment<S : PointerSegment<S>>(id: Long, prev: S?, pointers: Int) : LinkedListNode<S>(prev) {
    public val segmentId: Long = id

    @Volatile
    private var cleanedAndPointers: Int = pointers shl POINTERS_SHIFT

    /**
     * Equality with getMaxSlots holds only when the pointer bits are zero and every slot is
     * cleaned.
     */
    public override val isRemoved: Boolean get() =
        (cleanedAndPointers == getMaxSlots() && !isTail)

    /**
     * Decrement the number of pointers and check
     * whether the segment is logically removed or not.
     * In case all slots have been cleaned and there are no
     * pointers to this segment, the method returns `true`.
     */
    public fun decrementPointers() =
        cleanedAndPointersUpdater.addAndGet(this, -(1 shl POINTERS_SHIFT)) == getMaxSlots() && !isTail

    public fun incrementPointers() {
        // incrementAndGet adds 1 to the low bits, so this counts one cleaned slot.
        if (cleanedAndPointersUpdater.incrementAndGet(this) == getMaxSlots() && !isTail) {
            // remove this segment if it is already full,
            // there are no pointers to this segment,
            // and the segment is not a tail.
            this.helpRemove()
        }
    }

    public fun tryIncrementPointers(): Boolean {
        while (true) {
            val state = cleanedAndPointers
            // Refuses once the segment is removed, so no pointer is attached to it; a failed CAS
            // retries with the fresh state.
            if (state == getMaxSlots() && !isTail) return false
            if (cleanedAndPointersUpdater.compareAndSet(this, state, state + (1 shl POINTERS_SHIFT))) {
                return true
            }
        }
    }

    /**
     * Must stay below 1 shl 16 = 65536 so the cleaned count never spills into the pointer bits.
     */
    public abstract fun getMaxSlots(): Int

    private companion object {
        private val cleanedAndPointersUpdater = AtomicIntegerFieldUpdater.newUpdater(
            PointerSegment::class.java, "cleanedAndPointers"
        )
    }
}
