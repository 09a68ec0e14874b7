/*
 * Abstract descriptor with prepare and complete steps that both run against an AtomicConsensus;
 * atomicOp must be assigned before it is read.
 */
package unnamed

public abstract class AtomicDesc {
    public abstract fun prepare(consensus: AtomicConsensus<*>): Any?
    public abstract fun complete(consensus: AtomicConsensus<*>, failure: Any?)

    public lateinit var atomicOp: AtomicConsensus<*>
}
