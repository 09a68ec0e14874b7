/*
 * Coroutine dispatcher that passes each runnable to WorkerScheduler.instance with the shared task
 * context; f0 passes false as the last flag and g0 passes true.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineDispatcher

object ThreadPoolDispatcher : CoroutineDispatcher() {
    override fun f0(context: CoroutineContext, runnable: Runnable) {
        WorkerScheduler.instance.dispatchWithContext(runnable, TaskContexts.taskContext, false)
    }

    override fun g0(context: CoroutineContext, runnable: Runnable) {
        WorkerScheduler.instance.dispatchWithContext(runnable, TaskContexts.taskContext, true)
    }
}
