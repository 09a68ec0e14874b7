package unnamed

/**
 * Collects the flow and discards every produced value.
 */
suspend fun Plugin<*>.collectDiscarding() {
    collect(DiscardingCollector.INSTANCE)
}

/**
 * Collects the flow through mapLatest with the given action, without buffering.
 */
suspend fun <T> Plugin<T>.collectTransformed(transform: suspend (T) -> Unit) {
    // buffer(0) leaves no buffer between mapLatest and the discarding collector.
    mapLatest(transform).buffer(0).collectDiscarding()
}

/**
 * Checks that this collector is still active, then emits every value of the given flow into it.
 */
suspend fun <T> CacheMarker<T>.collectInto(flow: Plugin<T>) {
    // Checked first, so a cancelled collector fails before the source flow is collected.
    ensureActive()
    flow.collect(this)
}
