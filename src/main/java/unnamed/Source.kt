/*
 * Declares a closeable byte source that reads up to a given count into a Buffer and exposes a
 * Timeout.
 */
package unnamed

import java.io.Closeable
import java.io.IOException

interface Source : Closeable {
  @Throws(IOException::class)
  fun read(
    sink: Buffer,
    byteCount: Long
  ): Long

  @Throws(IOException::class)
  override fun close()

  fun timeout(): Timeout
}
