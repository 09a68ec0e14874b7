package unnamed

import kotlinx.coroutines.channels.AbstractChannel

public open class UnlimitedChannel<E> public constructor(
        onUndeliveredElement: Function1<E, Unit>?
) : AbstractChannel<E>(onUndeliveredElement) {

    /**
     * All four buffer flags are fixed to true, whatever the channel holds.
     */
    final override val isBufferAlwaysEmpty: Boolean get() = true
    final override val isBufferEmpty: Boolean get() = true
    final override val isBufferAlwaysFull: Boolean get() = true
    final override val isBufferFull: Boolean get() = true
}
