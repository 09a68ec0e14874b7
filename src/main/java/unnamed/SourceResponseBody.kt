/*
 * Response body over an existing BufferedSource, with a fixed length and an optional media type.
 */
package unnamed

internal class SourceResponseBody(
    private val mediaTypeString: String?,
    private val contentLength: Long,
    private val source: BufferedSource
) : jw1() {
    override fun e(): dw1? = mediaTypeString?.let { dw1.c.b(it) }

    override fun d(): Long = contentLength
    override fun h(): BufferedSource = source
}
