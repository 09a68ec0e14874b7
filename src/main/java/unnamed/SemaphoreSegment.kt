package unnamed

import java.util.concurrent.atomic.AtomicReferenceArray
import kotlinx.coroutines.sync.SemaphoreKt

/**
 * Linked list segment holding the semaphore's cells.
 */
internal class SemaphoreSegment(
    id: Long,
    prev: SemaphoreSegment?,
    pointers: Int
) : PointerSegment<SemaphoreSegment>(id, prev, pointers) {
    override val maxSlots: Int get() = SemaphoreKt.f()

    /**
     * Length equals maxSlots, so every slot index has a cell.
     */
    @JvmField
    val cells = AtomicReferenceArray<Any?>(SemaphoreKt.f())

    // Stores the shared marker in the cell and reports the slot as cleaned.
    fun initCell(index: Int) {
        // Index must be below maxSlots, otherwise the array throws IndexOutOfBoundsException.
        cells.set(index, SemaphoreKt.c())
        onSlotCleaned()
    }

    override fun toString() = "SemaphoreSegment[id=$id, hashCode=${hashCode()}]"
}
