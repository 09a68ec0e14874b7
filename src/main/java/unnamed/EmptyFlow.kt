/*
 * Plugin over nullable values, declaring no members of its own.
 */
package unnamed

internal class EmptyFlow : Plugin<Any?>
