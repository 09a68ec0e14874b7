/*
 * Open subclass of dj1 that declares no members of its own.
 */
package unnamed

open class PlaceholderTask : dj1()
