package unnamed

/**
 * Start, stop, pause and resume hooks; the interface fixes no call order.
 */
interface Lifecycle2 {
    fun start()
    fun stop()
    fun pause()
    fun resume()
}
