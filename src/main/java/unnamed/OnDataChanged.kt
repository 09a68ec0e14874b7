package unnamed

/**
 * A list whose stored data (e.g. the watch progress of episodes) changed and must be drawn again.
 */
interface OnDataChanged {
    /**
     * It carries no payload, so implementers reload what they show.
     */
    fun onDataChanged()
}
