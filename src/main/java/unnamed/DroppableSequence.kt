/*
 * Sequence that can also skip its first n elements through drop.
 */
package unnamed

public interface DroppableSequence<out T> : Sequence<T> {
    public fun drop(n: Int): Sequence<T>
}
