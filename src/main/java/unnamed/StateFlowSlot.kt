package unnamed

import kotlinx.atomicfu.atomic
import kotlinx.coroutines.flow.StateFlowImpl
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Slot of a state flow collector that tracks whether an update is pending for it.
 */
internal class StateFlowSlot : AbstractSlot<StateFlowImpl<*>>() {
    // _state is one of:
    //   null -- the slot is free
    //   ALLOCATED -- the slot is in use and no update is pending
    //   NONE -- an update is pending
    //   CancellableContinuationImpl -- a collector is waiting for the next update

    private val _state = atomic<Any?>(null)

    // Returns false when the slot is already in use
    override fun tryAllocate(impl: StateFlowImpl<*>): Boolean {
        if (_state.value != null) return false
        _state.value = ALLOCATED // store
        return true
    }

    // frees the slot; there are no continuations to resume
    override fun takeWaiters(impl: StateFlowImpl<*>): Array<Continuation<Unit>> {
        // Freeing drops any pending update along with the slot.
        _state.value = null
        return EMPTY_RESUMES
    }

    // suspends until an update is pending or the collector is cancelled
    suspend fun await() =
        suspendCancellableCoroutine<Unit> sc@{ cont ->
            assert { _state.value !is CancellableContinuationImpl<*> } // can be ALLOCATED or NONE
            // set to CONT (can fail)
            if (!_state.compareAndSet(ALLOCATED, cont)) {
                assert { _state.value == NONE } // failed -- an update is already pending
                // Resume at once, because the update this collector would wait for has already
                // arrived.
                cont.resume(Unit)
                return@sc
            }
        }

    // marks an update as pending and resumes a waiting collector, if any
    fun release() {
        while (true) { // CAS loop
            val oldState = _state.value
            when {
                oldState == null -> return // slot is free
                // No collector is waiting, so the update is recorded as pending; if the CAS loses
                // a race, the loop rereads the state.
                oldState === ALLOCATED -> if (_state.compareAndSet(oldState, NONE)) return
                oldState === NONE -> return // an update is already pending
                else -> {
                    // Clear back to ALLOCATED before resuming, so only the releaser that wins the
                    // CAS resumes the collector and no pending flag is left behind.
                    if (!_state.compareAndSet(oldState, ALLOCATED)) continue
                    oldState as CancellableContinuationImpl<Unit>
                    oldState.resume(Unit)
                    return
                }
            }
        }
    }

    // resets the slot to ALLOCATED and returns true if an update was pending
    fun tryClaim(): Boolean {
        // The not-null assertion requires the slot to be allocated when claimed.
        val oldState = _state.getAndSet(ALLOCATED)!!
        assert { oldState !is CancellableContinuationImpl<*> }
        // A pending update is consumed here; either way the slot is left at ALLOCATED.
        return oldState === NONE
    }
}
