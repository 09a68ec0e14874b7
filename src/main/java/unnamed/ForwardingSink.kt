/*
 * Sink that passes every write, flush, close and timeout call straight to delegate; it is
 * abstract, and toString shows the subclass name around the delegate.
 */
package unnamed

import java.io.IOException

abstract class ForwardingSink(val delegate: Sink) : Sink {
    @Throws(IOException::class)
    override fun write(source: Buffer, byteCount: Long) {
        delegate.write(source, byteCount)
    }

    @Throws(IOException::class)
    override fun flush() = delegate.flush()

    override fun timeout(): Timeout = delegate.timeout()

    @Throws(IOException::class)
    override fun close() = delegate.close()

    override fun toString(): String = "${javaClass.simpleName}($delegate)"
}
