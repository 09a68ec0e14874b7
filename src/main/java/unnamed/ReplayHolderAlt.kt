/*
 * Declares a generic class that only implements CacheMarker and adds no members.
 */
package unnamed

class ReplayHolderAlt<T> : CacheMarker
