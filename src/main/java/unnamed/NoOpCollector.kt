package unnamed

/**
 * Simple no-op collector that just discards the values
 */
internal class NoOpCollector<T> : CacheMarker<T> {
    /**
     * Values are dropped without error, so the upstream flow runs only for its side effects.
     */
    override suspend fun emit(value: T) {
        // Do nothing
    }
}
