/*
 * Lets a throwable create a copy of its own type, or return null.
 */
package unnamed

public interface CopyableThrowable<T> where T: Throwable, T: CopyableThrowable<T> {
    public fun createCopy(): T?
}
