package unnamed

import okio.ByteString
import java.io.IOException
import java.io.InputStream
import java.nio.channels.ReadableByteChannel
import java.nio.charset.Charset

/**
 * A stream of bytes from which data can be read.
 */
interface BufferedSource : g02, ReadableByteChannel {
    /**
     * Removes [byteCount] bytes from this source and returns them as a byte array.
     */
    @Throws(IOException::class)
    fun readByteArray(byteCount: Long): ByteArray

    /**
     * Ensures that there are at least `byteCount` bytes in this source.
     */
    @Throws(IOException::class)
    fun require(byteCount: Long)

    /**
     * Removes [byteCount] bytes from this source and returns them as a byte string.
     */
    @Throws(IOException::class)
    fun readByteString(byteCount: Long): ByteString

    @Throws(IOException::class)
    fun M(): ByteArray

    /**
     * Returns true if there are no more bytes in this source.
     */
    @Throws(IOException::class)
    fun exhausted(): Boolean

    @Throws(IOException::class)
    fun O(): Long

    /**
     * Removes bytes from this source, decodes them as [charset], and returns them as a string.
     */
    @Throws(IOException::class)
    fun readString(charset: Charset): String

    @Throws(IOException::class)
    fun Z(sink: e02): Long

    @Throws(IOException::class)
    fun b0(): Long

    /** Returns an input stream that reads from this source.  */
    fun inputStream(): InputStream

    /**
     * Finds the first string in `options` that is a prefix of this buffer, consumes it and
     * returns its index.
     */
    @Throws(IOException::class)
    fun select(options: yz1): Int

    /** Returns this source's internal buffer.  */
    val buffer: mz1

    /**
     * The count is a Long, matching the other byte count parameters of this interface.
     */
    @Throws(IOException::class)
    fun o(count: Long): String

    /** Removes a byte from this source and returns it.  */
    @Throws(IOException::class)
    fun readByte(): Byte

    /**
     * Removes four bytes from this source and returns an int composed of them.
     */
    @Throws(IOException::class)
    fun readInt(): Int

    /**
     * Removes two bytes from this source and returns a short composed of them.
     */
    @Throws(IOException::class)
    fun readShort(): Short

    /**
     * Returns true when [byteCount] bytes are immediately readable from the source.
     */
    @Throws(IOException::class)
    fun request(byteCount: Long): Boolean

    /**
     * Returns true if the bytes at `offset` in this source equal `bytes`.
     */
    @Throws(IOException::class)
    fun rangeEquals(offset: Long, bytes: ByteString): Boolean

    /** Discards [byteCount] bytes from this source.  */
    @Throws(IOException::class)
    fun skip (byteCount: Long)

    @Throws(IOException::class)
    fun y(): String
}
