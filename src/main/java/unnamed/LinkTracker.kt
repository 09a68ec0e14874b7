package unnamed

/**
 * Whether the links of the current episode have arrived: reset when another episode is chosen,
 * complete once its links are in.
 */
class LinkTracker {
    /**
     * Only reset and complete change this flag; outside code can read it but not set it.
     */
    var isComplete = false
        private set

    fun reset() {
        isComplete = false
    }

    fun complete() {
        isComplete = true
    }
}
