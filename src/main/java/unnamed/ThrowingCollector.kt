package unnamed

/**
 * Collector that throws the stored error on every emitted value.
 */
class ThrowingCollector : CacheMarker<Any?> {
    /**
     * Must be assigned before the first emit, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var error: Throwable

    override suspend fun emit(value: Any?) {
        throw error
    }
}
