package unnamed

import kotlinx.coroutines.channels.AbstractChannel

public open class UnlimitedChannel<E> public constructor(
        onUndeliveredElement: Function1<E, Unit>?
) : AbstractChannel<E>(onUndeliveredElement) {

    /**
     * Sent elements wait in the queue, so the buffer is always empty and never full: a send
     * never suspends.
     */
    final override val isBufferAlwaysEmpty: Boolean get() = true
    final override val isBufferEmpty: Boolean get() = true
    final override val isBufferAlwaysFull: Boolean get() = false
    final override val isBufferFull: Boolean get() = false
}
