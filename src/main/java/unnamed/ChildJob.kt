/*
 * A disposable handle that exposes its parent Job, possibly null, and accepts a child's
 * cancellation cause.
 */
package unnamed

interface ChildJob : DisposableHandle {
    fun getParent(): Job?

    fun childCancelled(cause: Throwable): Boolean
}
