package unnamed

val REMOVED_TASK = Symbol("REMOVED_TASK")
val CLOSED_EMPTY = Symbol("CLOSED_EMPTY")

private const val NANOS_PER_MILLI = 1_000_000

/**
 * Integer division truncates, so 1_999_999 ns gives 1 ms.
 */
public fun nanosToMillis(nanos: Long): Long = nanos / NANOS_PER_MILLI

private const val MAX_MILLIS: Long = Long.MAX_VALUE / NANOS_PER_MILLI
/**
 * Non-positive values give 0, and values at or above MAX_MILLIS saturate to Long.MAX_VALUE instead
 * of overflowing.
 */
fun millisToNanos(millis: Long): Long =
    if (millis <= 0) 0 else if (millis >= MAX_MILLIS) Long.MAX_VALUE else millis * NANOS_PER_MILLI
