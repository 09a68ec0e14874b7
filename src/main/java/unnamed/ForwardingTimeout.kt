/*
 * Wraps an okio Timeout and passes every query and setter to the current delegate. Only
 * replaceDelegate can swap the delegate, and every call after a swap reaches the new one.
 */
package unnamed

import okio.Timeout
import java.io.IOException
import java.util.concurrent.TimeUnit

open class ForwardingTimeout(delegate: Timeout) : Timeout() {
    var delegate: Timeout = delegate
        private set

    @Throws(IOException::class)
    override fun throwIfReached() = delegate.throwIfReached()
    override fun deadlineNanoTime(): Long = delegate.deadlineNanoTime()

    override fun hasDeadline(): Boolean = delegate.hasDeadline()

    /**
     * These setters return the delegate's own result, so chained calls continue on the delegate,
     * not on this wrapper.
     */
    override fun timeout(timeout: Long, unit: TimeUnit): Timeout = delegate.timeout(timeout, unit)
    override fun deadlineNanoTime(deadlineNanoTime: Long): Timeout = delegate.deadlineNanoTime(deadlineNanoTime)
    override fun clearTimeout(): Timeout  = delegate.clearTimeout()
    override fun clearDeadline(): Timeout = delegate.clearDeadline()

    /** Swaps the wrapped timeout and returns this instance. */
    fun replaceDelegate(delegate: Timeout): ForwardingTimeout {
        this.delegate = delegate
        return this
    }
}
