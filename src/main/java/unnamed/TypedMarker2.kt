/*
 * Generic CacheMarker with no members, where T adds only a compile-time type.
 */
package unnamed

internal class TypedMarker2<T> : CacheMarker
