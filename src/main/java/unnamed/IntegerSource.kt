/*
 * Implements Plugin for Int values and adds no members of its own.
 */
package unnamed

class IntegerSource : Plugin<Int>
