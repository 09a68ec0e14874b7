/*
 * Holds matched text together with an IntRange; as a data class it compares by both.
 */
package unnamed

data class MatchGroup(val value: String, val range: IntRange)
