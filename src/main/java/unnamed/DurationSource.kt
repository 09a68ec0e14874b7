/*
 * Abstract base with one method, elapsedNanos, that subclasses implement to return a Long.
 */
package unnamed

public abstract class DurationSource {
    public abstract fun elapsedNanos(): Long
}
