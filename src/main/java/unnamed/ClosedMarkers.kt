/*
 * Holds one shared CLOSED Symbol. Symbol has no equals, so checks against it compare identity.
 */
package unnamed

internal object ClosedMarkers {
    private val CLOSED_MARKER = Symbol("CLOSED")
    val closedMarker: Symbol
        get() = CLOSED_MARKER
}
