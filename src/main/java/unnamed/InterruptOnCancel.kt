/*
 * Interrupts the thread that created it when the watched job completes with a cause, but only
 * between start and finish. start registers the object as a completion handler on the job.
 * onCancel, which runs through that handler, moves the state from working to interrupting,
 * interrupts the thread and then marks it interrupted. finish either disposes the handler or, if
 * an interrupt happened, clears the thread's interrupt flag. One CAS-updated state field
 * coordinates the cancelling thread and the owning thread.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

class InterruptOnCancel(
        val job: CoroutineJob
) : Function1<Throwable, Unit> {
    @Volatile private var _state = 0 // 0 - working | 1 - finished | 2 - interrupting | 3 - interrupted
    var handle: DisposableRegistration? = null
    /**
     * Captured at construction, so onCancel interrupts this thread and not the thread that calls
     * it.
     */
    val thread: Thread = Thread.currentThread()

    fun illegalState(i: Int): Nothing {
        error("Illegal state $i")
    }

    fun onCancel(cause: Throwable) {
        while (true) { // lock-free loop
            val i = _state
            when (i) {
                // Only the CAS winner interrupts, so the thread is interrupted at most once; state
                // 2 tells finish that an interrupt is in progress.
                0 -> if (STATE_UPDATER.compareAndSet(this, i, 2)) {
                    thread.interrupt()
                    // Set only after interrupt() returns, so finish can stop spinning and clear
                    // the flag.
                    _state = 3
                    return
                }
                1 -> return
                2, 3 -> return // ok interrupt will be delivered
                else -> illegalState(i)
            }
        }
    }

    fun start() {
        // Registration comes before the state check, so a cancellation may already have moved the
        // state to 2 or 3 by the time the loop runs.
        handle = job.invokeOnCompletion(true, true, this)
        while (true) {
            val i = _state
            when (i) {
                // confirm the state is still working before returning
                0 -> if (STATE_UPDATER.compareAndSet(this, i, 0))
                    return
                // An interrupt is under way; finish deals with it.
                2 -> return
                3 -> return
                else -> illegalState(i)
            }
        }
    }

    fun finish() {
        while (true) {
            val i = _state
            when (i) {
                // Moving to 1 first makes any later onCancel return without interrupting; only
                // then is the completion handler disposed.
                0 -> if (STATE_UPDATER.compareAndSet(this, i, 1)) {
                    handle?.dispose()
                    return
                }
                // Spins until onCancel publishes 3, so finish never returns while an interrupt is
                // still pending.
                2 -> continue
                3 -> {
                    Thread.interrupted() // disregard cancellation
                    return
                }
                else -> illegalState(i)
            }
        }
    }

    override fun invoke(cause: Throwable) = onCancel(cause)

    companion object {
        // Updater over the volatile _state field; the name string must match that field.
        @JvmField
        val STATE_UPDATER: AtomicIntegerFieldUpdater<InterruptOnCancel> =
                AtomicIntegerFieldUpdater.newUpdater(InterruptOnCancel::class.java, "_state")
    }
}
