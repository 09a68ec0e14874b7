/*
 * Cancellation callback that calls cancelSlot on its semaphore for the slot index it holds,
 * whatever the cause.
 */
package unnamed

class SemaphoreCancelHandler(
    val semaphore: SemaphoreSlots,
    val index: Int
) : AbstractBinding() {
    override fun invoke(cause: Throwable?) {
        semaphore.cancelSlot(index)
    }

    override fun toString() = "CancelSemaphoreAcquisitionHandler[$semaphore, $index]"
}
