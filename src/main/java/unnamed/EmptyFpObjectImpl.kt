/*
 * Declares an internal implementation of Fp typed with Any, with no members.
 */
package unnamed

internal class EmptyFpObjectImpl : Fp<Any>
