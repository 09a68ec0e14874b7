package unnamed

/**
 * An implementation of [Clock] that is driven by [System.nanoTime].
 */
object SystemNanoClock : Clock() {
    /**
     * nanoTime is monotonic with an arbitrary origin, so it suits elapsed-time measurement and not
     * wall-clock time.
     */
    override fun now(): Long = System.nanoTime()
}
