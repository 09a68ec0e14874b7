package unnamed

internal object ClosedMarkers {
    private val CLOSED_MARKER = Marker("CLOSED")
    /**
     * Always returns the same instance, so it can be compared by identity.
     */
    val closedMarker: Marker
        get() = CLOSED_MARKER
}
