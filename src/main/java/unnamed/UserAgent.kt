package unnamed

/**
 * The browser user agent that requests to the anime sites and the player send.
 */
object UserAgent {
    /**
     * Every call returns the same string, so it only needs changing here.
     */
    fun get(): String =
        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36"
}
