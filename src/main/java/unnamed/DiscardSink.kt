package unnamed

import okio.Buffer
import okio.Sink
import okio.Timeout

// Sink that drops everything written to it
internal class DiscardSink : Sink {
    override fun write(source: Buffer, byteCount: Long)  {
        // Skipping consumes the bytes so the caller's buffer drains as if they were written.
        source.skip(byteCount)
    }

    override fun flush() {

    }

    override fun timeout(): Timeout = Timeout.NONE

    override fun close() {

    }
}
