package unnamed

interface SelectBuilder<in R> {
    public fun onTimeout(timeMillis: Long, block: suspend () -> R)

    /**
     * Registers [clause]; [block] receives the value it selects.
     */
    public fun <Q> onClause(clause: SelectClause1<out Q>, block: suspend (Q) -> R)
}
