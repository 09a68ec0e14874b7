/*
 * Plugin over Long values, declaring no members of its own.
 */
package unnamed

internal class EmptyLongFlow : Plugin<Long>
