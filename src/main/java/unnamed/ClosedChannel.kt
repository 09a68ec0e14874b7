package unnamed

import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.internal.LockFreeLinkedListNode

/**
 * Marks a closed channel; a null cause falls back to a generic closed-channel exception for
 * senders and receivers.
 */
class ClosedChannel<E>(
    @JvmField val cause: Throwable?
) : Send(), LockFreeOperation<E> {
    override fun completeResumeSend(element: E) { }
    override fun resumeOnClose(): ClosedChannel<E> = this
    override fun prepare(): ClosedChannel<E> = this
    override fun completeResumeReceive() { }
    /**
     * The resume always succeeds for a closed channel, and any pending prepare operation is
     * finished first.
     */
    override fun tryResumeReceive(
        element: E,
        otherOp: LockFreeLinkedListNode.PrepareOp?,
    ): Symbol {
        val resumeToken = RESUME_TOKEN
        otherOp?.finishPrepare()
        return resumeToken
    }

    override fun tryResumeSend(
        otherOp: LockFreeLinkedListNode.PrepareOp?,
    ): Symbol {
        val resumeToken = RESUME_TOKEN
        otherOp?.finishPrepare()
        return resumeToken
    }

    override fun checkNotResumed(closed: ClosedChannel<*>) {
        // Calling this is an error; it throws only when assertions are enabled.
        if (assertionsEnabled) throw AssertionError()
    }

    override fun toString(): String = "Closed@${hexAddress(this)}[$cause]"
    val sendException: Throwable get() = cause ?: ClosedSendChannelException("Channel was closed")
    val receiveException: Throwable get() = cause ?: ClosedReceiveChannelException("Channel was closed")
}
