package unnamed

/**
 * Registers the suspending [block], which maps a value of type [Q] to [R], with the given [builder].
 */
internal interface Collectable<Q> {
    /**
     * The in-projection lets builder accept any supertype of R.
     */
    public fun <R> collectInto(builder: SelectBuilder<in R>, block: suspend (Q) -> R)
}
