/*
 * A generic class implementing gp1, with no body of its own.
 */
package unnamed

class PlaceholderMarker<T> : gp1
