package unnamed

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.RESUME_TOKEN
import kotlinx.coroutines.assert
import kotlinx.coroutines.channels.AbstractChannel
import kotlinx.coroutines.channels.Closed
import kotlinx.coroutines.channels.EMPTY
import kotlinx.coroutines.channels.OFFER_SUCCESS
import kotlinx.coroutines.channels.POLL_FAILED
import kotlinx.coroutines.channels.Receive
import kotlinx.coroutines.channels.ReceiveOrClosed
import kotlinx.coroutines.internal.OnUndeliveredElement
import kotlinx.coroutines.internal.UndeliveredElementException
import kotlinx.coroutines.internal.callUndeliveredElementCatchingException
import kotlinx.coroutines.selects.ALREADY_SELECTED
import kotlinx.coroutines.selects.SelectInstance

/**
 * Channel that keeps at most one element: a newly offered element replaces the buffered one,
 * and the replaced element is passed to `onUndeliveredElement`.
 */
internal open class ConflatedChannel<E>(
    onUndeliveredElement: OnUndeliveredElement<E>?
) : AbstractChannel<E>(onUndeliveredElement) {
    /**
     * One lock guards both the buffered value and the receiver queue, so offer, poll and
     * enqueueing a receiver always see one consistent state.
     */
    private val lock = ReentrantLock()

    // the buffered element, or EMPTY when there is none
    private var value: Any? = EMPTY

    final override val isBufferAlwaysFull: Boolean get() = false
    final override val isBufferFull: Boolean get() = false

    final override val isBufferAlwaysEmpty: Boolean get() = false
    final override val isBufferEmpty: Boolean get() = lock.withLock { value === EMPTY }

    // result is `OFFER_SUCCESS | Closed`
    protected override fun offerInternal(element: E): Any {
        var receive: ReceiveOrClosed<E>? = null
        lock.withLock {
            closedForSend?.let { return it }
            // The receiver queue is searched only while nothing is buffered. A receiver whose
            // tryResumeReceive returns null is dropped, and the next one is tried.
            if (value === EMPTY) {
                loop@ while (true) {
                    receive = takeFirstReceiveOrNull() ?: break@loop
                    // A Closed entry taken from the queue ends the offer, and that entry becomes
                    // the result.
                    if (receive is Closed<*>) return receive as Closed<*>
                    val token = receive!!.tryResumeReceive(element, null)
                    if (token != null) {
                        assert { token === RESUME_TOKEN }
                        break@loop
                    }
                    receive = null
                }
            }

            // if we haven't found matching receiver
            if (receive == null) {
                // updated value, remove old one if needed
                val old = swapValue(element)
                // The handler's failure is rethrown only after the new element is stored, so the
                // channel never stays without its new value.
                if (old != null) throw old
                return OFFER_SUCCESS
            }
        }
        // the receiver is resumed outside the lock
        receive!!.completeResumeReceive(element)
        return receive!!.offerResult
    }

    protected override fun enqueueReceiveInternal(receive: Receive<E>): Boolean = lock.withLock {
        super.enqueueReceiveInternal(receive)
    }

    protected override fun onCancelIdempotent(wasClosed: Boolean) {
        val undeliveredElementException = lock.withLock {
            // Cancelling drops the buffered element. A handler failure is rethrown only after
            // super.onCancelIdempotent has run, so cancellation still completes.
            swapValue(EMPTY)
        }
        super.onCancelIdempotent(wasClosed)
        if (undeliveredElementException != null) {
            throw undeliveredElementException
        }
    }

    protected override fun pollInternal(): Any? {
        lock.withLock {
            val value = value // we'll be selecting that element at this point
            // With an empty buffer, this returns the close token if the channel is closed for
            // send, and POLL_FAILED otherwise.
            if (value === EMPTY) return closedForSend ?: POLL_FAILED
            this.value = EMPTY // since we grab that element inside the lock, nobody can offer to modify it
            return value
        }
    }

    protected override fun pollSelectInternal(select: SelectInstance<*>): Any? {
        lock.withLock {
            val value = value // we'll be selecting that element at this point
            if (value === EMPTY) return closedForSend ?: POLL_FAILED
            // The element is taken only if this select wins. Otherwise it stays buffered for
            // another receiver.
            if (!select.trySelect()) return ALREADY_SELECTED
            val result = value
            this.value = EMPTY // since it is under the lock, nobody could have changed the state in the offer
            return result
        }
    }

    // @pre lock.isLocked
    @Suppress("UNCHECKED_CAST")
    private fun swapValue(element: Any?): UndeliveredElementException? {
        // This returns the handler's failure instead of throwing, so callers can finish their
        // state change first. It is null when nothing was replaced or there is no handler.
        val prev = value
        var undeliveredElementException: UndeliveredElementException? = null
        if (prev !== EMPTY) {
            // onUndeliveredElement handler can fail with an exception, we just capture it into variable
            // and rethrow after we re-establish invariants of this algorithm
            undeliveredElementException = onUndeliveredElement?.callUndeliveredElementCatchingException(prev as E)
        }
        value = element
        return undeliveredElementException
    }

    override val bufferDebugString: String get() = lock.withLock {
            "(value=$value)"
    }

}
