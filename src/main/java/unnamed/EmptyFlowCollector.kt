/*
 * Collector that accepts each emitted value and discards it.
 */
package unnamed

internal class EmptyFlowCollector<in T> : CacheMarker<T> {
    override suspend fun emit(value: T) {}
}
