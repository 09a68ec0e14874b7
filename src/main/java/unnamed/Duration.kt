package unnamed

internal fun durationOf(value: Long, unitDiscriminator: Int): Long = encodeDuration(value = value, unitDiscriminator = unitDiscriminator)

internal fun durationOfMillis(millis: Long): Long = encodeMillis(millis = millis)

fun Long.millisToNanos(): Long = this.scaleMillisToNanos()

/**
 * Discriminator 1 marks millis. Example: 5 ms becomes (5 shl 1) + 1 = 11 before bk1.e.
 */
private fun encodeMillis(millis: Long): Long = encodeDuration(value = millis, unitDiscriminator = 1)

// the value is shifted left by one bit; the lowest bit holds the unit discriminator
private fun encodeDuration(value: Long, unitDiscriminator: Int): Long = bk1.e((value shl 1) + unitDiscriminator)

private fun Long.scaleMillisToNanos(): Long {
    // Not checked: inputs above about 9.2e12 ms wrap around.
    return this * 1_000_000
}
