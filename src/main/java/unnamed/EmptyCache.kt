/*
 * Generic class with no members, implementing only CacheMarker.
 */
package unnamed

class EmptyCache<T> : CacheMarker
