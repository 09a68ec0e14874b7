/*
 * Wraps each primitive array type in the matching primitive iterator type, one function per type;
 * each call builds a new iterator over the array passed in.
 */
package unnamed

fun asIterator(array: BooleanArray): BooleanIterator = BooleanArrayIterator(array)

fun asCharIterator(array: CharArray): CharIterator = CharArrayIterator(array)

fun asByteIterator(array: ByteArray): ByteIterator = ByteArrayIterator(array)

fun asShortIterator(array: ShortArray): ShortIterator = ShortArrayIterator(array)

fun asIntIterator(array: IntArray): IntIterator = IntArrayIterator(array)

fun asLongIterator(array: LongArray): LongIterator = LongArrayIterator(array)

fun asFloatIterator(array: FloatArray): FloatIterator = FloatArrayIterator(array)

fun asDoubleIterator(array: DoubleArray): DoubleIterator = DoubleArrayIterator(array)
