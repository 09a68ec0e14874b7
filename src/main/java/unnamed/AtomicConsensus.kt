package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Operation whose outcome is decided once: the "consensus" decision
 * about the final result is stored atomically by [decide].
 */
abstract class AtomicConsensus<T> : OpDescriptor() {
    @Volatile
    private var _consensus: Any? = NO_DECISION

    open val sortKey = 0L

    abstract fun prepareValue(data: T): Any?
    abstract fun onDecided(data: T, consensus: Any?)

    override val atomicOp: AtomicConsensus<*>
        get() = this

    @Suppress("UNCHECKED_CAST")
    override fun perform(data: Any?): Any? {
        // Check if this operation already has consensus
        val consensus = _consensus
        // Racing callers may each prepare a value, but decide keeps only the first. Every caller
        // then runs onDecided with that winning value.
        return if (consensus === NO_DECISION) {
            // No consensus yet --
            // -- Step 1: Prepare a value for consensus
            val preparedValue = prepareValue(data as T)
            // -- Step 2: Try to make its preparedValue consensus
            val updatedConsensus = this.decide(preparedValue)
            // -- Step 3: Invoke onDecided
            onDecided(data as T, updatedConsensus)
            // -- Return updated consensus
            updatedConsensus
        } else {
            // Consensus is here
            onDecided(data as T, consensus)
            consensus
        }
    }

    fun decide(consensus: Any?): Any? {
        // NO_DECISION marks the undecided state, so it can never become the outcome.
        if (ASSERTIONS_ENABLED && consensus === NO_DECISION) throw AssertionError() // cannot decide on NO_DECISION
        val current = this._consensus
        if (current !== NO_DECISION) return current // consensus already reached
        if (consensusUpdater.compareAndSet(this, NO_DECISION, consensus)) return consensus
        // A failed CAS means another thread decided first, so its value is reread and returned.
        return _consensus
    }

    fun getConsensus(): Any? = _consensus

    fun isDecided(): Boolean = _consensus !== NO_DECISION

    companion object {
        private val consensusUpdater = AtomicReferenceFieldUpdater.newUpdater(
            AtomicConsensus::class.java, Any::class.java, "_consensus"
        )
    }
}
