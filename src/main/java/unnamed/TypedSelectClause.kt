package unnamed

/**
 * Adds no members; it only fixes lr1's type argument to the covariant Q.
 */
interface TypedSelectClause<out Q> : lr1<Q> {

}
