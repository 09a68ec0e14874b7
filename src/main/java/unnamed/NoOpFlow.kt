package unnamed

// Completes without emitting anything.
internal class NoOpFlow : Plugin<Nothing> {
    /**
     * Returns at once and never calls emit on the collector.
     */
    override suspend fun collect(collector: CacheMarker<Nothing>) {}
}
