/*
 * Declares an empty generic class that implements CacheMarker.
 */
package unnamed

class EmptyCollector<T>: CacheMarker
