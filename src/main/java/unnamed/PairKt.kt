/*
 * Infix helper that builds a Pair, as in 1 pairOf "a".
 */
package unnamed

infix fun <A, B> A.pairOf(to: B): Pair<A, B> = Pair(this, to)
