/*
 * Open subclass of BaseHelpers that adds no members, so it behaves exactly as BaseHelpers.
 */
package unnamed

open class ExtendedHelpers : BaseHelpers()
