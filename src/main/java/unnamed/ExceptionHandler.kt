/*
 * Abstract base whose subclasses must implement handleException for a Throwable.
 */
package unnamed

public abstract class ExceptionHandler : eg1<Throwable, wc1> {
    public abstract fun handleException(throwable: Throwable)
}
