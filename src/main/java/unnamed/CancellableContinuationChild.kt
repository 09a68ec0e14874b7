/*
 * Ties a cancellable continuation to its parent job, passing the job's cancellation down and child
 * cancellations up.
 */
package unnamed

internal class CancellableContinuationChild(
    @JvmField val continuation: CancellableContinuationImpl<*>
) : ChildContinuation(), ChildHandle {

    override fun onCancellation(cause: Throwable?) {
        continuation.parentCancelled(job)
    }

    override fun childCancelled(cause: Throwable): Boolean = job.childCancelled(cause)

    override val parent get() = job
}
