/*
 * Delegates every rr1 member to source and keeps context; c hands this wrapper and its arguments
 * to sr1.d.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow

internal class ContextualFlow<T>(
    val source: rr1<T>,
    val context: um1
) : rr1<T> by source, fp1<T>, gs1<T> {

    override fun c(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): fp1<T> =
        sr1.d(this, context, capacity, onBufferOverflow)
}
