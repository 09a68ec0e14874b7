/*
 * Suspending source that pushes its values into a supplied collector.
 */
package unnamed

public interface Plugin<out T> {
    public suspend fun collect(collector: CacheMarker<T>)
}
