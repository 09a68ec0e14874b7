/*
 * Declares an open subclass of of1 with no members of its own.
 */
package unnamed

open class BaseResourceLoader : of1()
