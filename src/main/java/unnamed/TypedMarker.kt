package unnamed

/**
 * Carries only its type parameter T; it has no members of its own.
 */
internal class TypedMarker<T> : CacheMarker
