/*
 * A generic class that implements gp1 and declares no members.
 */
package unnamed

class EmptyMarker<T> : gp1
