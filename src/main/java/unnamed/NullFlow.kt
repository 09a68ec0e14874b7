package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow that completes at once and never emits.
 */
class NullFlow : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) { }
}
