/*
 * Coroutine context element with a mutable enabled flag, false by default, found through
 * coroutineContext[DebugContext].
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class DebugContext : AbstractCoroutineContextElement(Key) {
    var enabled: Boolean = false

    companion object Key : CoroutineContext.Key<DebugContext>
}
