/*
 * Defines a scheduler that must resume a continuation after a delay.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

public interface Delay {

    public fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>)

    // Delegates to the default delay implementation
    public fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle =
      getDelay().invokeOnTimeout(timeMillis, block, context)
}
