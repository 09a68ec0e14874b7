/*
 * An open base class with no members, usable as a superclass.
 */
package unnamed

open class PlainBase
