package unnamed

/**
 * Type marker for Long values.
 */
class LongTypeMarker : TypeMarker<Long>
