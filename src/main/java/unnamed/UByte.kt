/*
 * Wraps a signed Byte but orders and prints it as unsigned 0–255. Byte -1 prints as 255 and sorts
 * above 127, while equality still compares the raw byte.
 */
package unnamed

class UByte(val data: Byte) : Comparable<UByte> {
  override fun compareTo(other: UByte) = data.toUByte().compareTo(other.data.toUByte())

  override fun toString() = (data.toInt() and 0xff).toString()

  override fun equals(other: Any?) = if (other is UByte) data == other.data else false

  override fun hashCode() = data.toInt()

  companion object
}
