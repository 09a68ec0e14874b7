/*
 * Holds up to capacity pairs of context state elements and values, which push fills and resumeAll
 * replays into a context.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class ResumeQueue(
    val coroutineContext: CoroutineContext,
    capacity: Int,
) {
    val values = arrayOfNulls<Any?>(capacity)
    val continuations = arrayOfNulls<ContextStateElement<Any?>>(capacity)
    var size = 0

    fun push(element: ContextStateElement<*>, value: Any?) {
        // size advances only after the store, so each push takes the next slot, and a push past
        // capacity throws.
        values[size] = value
        continuations[size++] = element as ContextStateElement<Any?>
    }

    // restores the saved states in reverse order
    fun resumeAll(context: CoroutineContext) {
        for (i in continuations.size - 1 downTo 0) {
            continuations[i]!!.restoreState(context, values[i])
        }
    }
}
