/*
 * Wraps one value of any type, possibly null, in an immutable holder.
 */
package unnamed

class ObjectHolder(val value: Any?)
