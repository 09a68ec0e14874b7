/*
 * Runs channel operations through a coroutine of type fk1 by handing sends, receives, iteration
 * and close calls straight to delegate. Cancellation is routed through P, which passes one derived
 * cause to the delegate and then to N.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.JobCancellationException
import kotlinx.coroutines.channels.ChannelIterator

/** Coroutine that forwards all channel operations to [delegate]. */
open class ChannelWrapper<E>(
    context: CoroutineContext,
    @JvmField val delegate: do1<E>,
    initParentJob: Boolean,
    active: Boolean,
) : fk1<Unit>(context, initParentJob, active), do1<E> {

    override suspend fun F(element: E) {
        delegate.F(element)
    }

    fun asChannel(): do1<E> = this

    fun innerChannel(): do1<E> = delegate

    override fun y(cause: Throwable?): Boolean = delegate.y(cause)

    override fun iterator(): ChannelIterator<E> = delegate.iterator()

    override fun n(handler: (Throwable?) -> Unit) {
        delegate.n(handler)
    }

    override fun o(element: E): go1<Unit> = delegate.o(element)

    override fun p(): uu1<E> = delegate.p()

    override fun r(): uu1<go1<E>> = delegate.r()

    override fun s(): go1<E> = delegate.s()

    override suspend fun t(): go1<E> = delegate.t()

    /**
     * The cause from bn1.F0 reaches the delegate before N sees it on this object.
     */
    override fun P(cause: Throwable) {
        val moreCause = bn1.F0(this, cause, null, 1, null)
        delegate.a(moreCause)
        N(moreCause)
    }

    /**
     * Once isCancelled is true, repeat calls do nothing; a null cause becomes a
     * JobCancellationException built from this object.
     */
    final override fun a(cause: CancellationException?) {
        if (isCancelled) return
        val c = cause ?: JobCancellationException(bn1.H(this), null, this)
        P(c)
    }
}
