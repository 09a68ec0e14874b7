/*
 * Transformer that returns the given window layout provider unchanged.
 */
package unnamed

public object IdentityTracker : FlowTransformer {
    override fun transform(tracker: WindowLayoutProvider): WindowLayoutProvider = tracker
}
