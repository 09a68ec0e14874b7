/*
 * Maps a requested capacity and overflow policy to a concrete channel type, and passes the
 * undelivered-element handler through unchanged. Capacities 0, Int.MAX_VALUE, -1, -2 and 1 each
 * have their own rule; any other value gives a buffered channel of that size.
 */
package unnamed

import kotlinx.coroutines.channels.BufferOverflow

public object ChannelFactory {
    @JvmStatic
    public fun <E> create(
        capacity: Int = 0, onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
        onUndeliveredElement: Function1<E, UnitObject>? = null,
    ): Channel<E> {
        return when (capacity) {
            // rendezvous
            0 -> if (onBufferOverflow === BufferOverflow.SUSPEND) RendezvousChannel(onUndeliveredElement)
            else BufferedChannel(1, onBufferOverflow, onUndeliveredElement)

            // unlimited
            Int.MAX_VALUE -> UnlimitedChannel(onUndeliveredElement)

            // conflated
            -1 -> {
                // Any policy other than SUSPEND is rejected here with IllegalArgumentException,
                // while under -2 it gets a buffer of 1 instead.
                require(onBufferOverflow === BufferOverflow.SUSPEND) { "CONFLATED capacity cannot be used with non-default onBufferOverflow" }
                ConflatedChannel(onUndeliveredElement)
            }

            // buffered with the default capacity
            -2 -> BufferedChannel(
                if (onBufferOverflow === BufferOverflow.SUSPEND) Channel.Factory.getDefaultBufferCapacity() else 1,
                onBufferOverflow,
                onUndeliveredElement
            )

            // create(1, DROP_OLDEST) returns a ConflatedChannel; create(1, DROP_LATEST) returns
            // BufferedChannel(1, DROP_LATEST, ...).
            1 -> if (onBufferOverflow === BufferOverflow.DROP_OLDEST) ConflatedChannel(onUndeliveredElement)
            else BufferedChannel(1, onBufferOverflow, onUndeliveredElement)

            else -> BufferedChannel(capacity, onBufferOverflow, onUndeliveredElement)
        }
    }
}
