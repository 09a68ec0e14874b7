/*
 * Interface that only extends MappedMarker and declares nothing else.
 */
package unnamed

interface Marker : MappedMarker
