/*
 * Rethrows a flow abort exception unless its owner is exactly the given collector.
 */
package unnamed

import kotlinx.coroutines.flow.internal.AbortFlowException

internal object AbortFlowChecker {
    @JvmStatic
    @Suppress("NOTHING_TO_INLINE")
    inline fun checkOwner(e: AbortFlowException, gp: CacheMarker<*>) {
        if (e.owner !== gp) throw e
    }
}
