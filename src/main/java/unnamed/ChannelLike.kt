/*
 * Combines the collector and shared-stream roles with offer, close and an observable bufferSize.
 */
package unnamed

internal interface ChannelLike<out E> : StreamCollector<E>, SharedStream<E> {
    val bufferSize: StateStream<Int>
    fun offer(element: @UnsafeVariance E): Boolean
    fun close()
}
