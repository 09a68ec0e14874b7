/*
 * Drains bytes from a segmented buffer into a Java output stream one segment at a time, and
 * consumes and recycles each segment once it has been fully written. Flush, close and the timeout
 * are passed straight through.
 */
package unnamed

import java.io.OutputStream

/**
 * A sink that writes each segment from a byte buffer to an output stream.
 */
class OutputStreamSink(val out: OutputStream, val timeout: IoTimeout) : DataSink {

    override fun write(source: SegmentedBuffer, byteCount: Long) {
        BoundsCheck.checkOffsetAndCount(source.size(), 0, byteCount)
        var remaining = byteCount
        while (remaining > 0) {
            timeout.throwIfReached()
            val head = source.head!!
            // Copies no more than the head segment holds. With byteCount 10 and 6 readable bytes,
            // this pass writes 6 and frees the segment, and the next pass writes 4.
            val toCopy =
                minOf(remaining, (head.limit - head.pos).toLong()).toInt()
            out.write(head.data, head.pos, toCopy)
            head.pos += toCopy
            remaining -= toCopy.toLong()
            source.setSize(source.size() - toCopy)

            if (head.pos == head.limit) {
                source.head = head.pop()
                SegmentRecycler.recycle(head)
            }
        }
    }

    override fun flush() {
        out.flush()
    }

    override fun close() {
        out.close()
    }

    override fun timeout(): IoTimeout {
        return timeout
    }

    override fun toString(): String {
        return "sink($out)"
    }
}
