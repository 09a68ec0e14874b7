/*
 * CacheMarker implementation with no members, so instances matter only by type.
 */
package unnamed

internal class CacheEntry : CacheMarker
