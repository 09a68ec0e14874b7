/*
 * Holds a coroutine's last observed thread and a timestamp, which start as null and 0L; every
 * other property getter, and collectFrames, throws NullPointerException when called.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal class DebugCoroutineInfo {
    val context: CoroutineContext get() = throw NullPointerException()

    val job: CoroutineJob? get() = throw NullPointerException()

    val creationStackTrace: List<StackTraceElement> get() = throw NullPointerException()

    val continuation: CoroutineStackFrame? get() = throw NullPointerException()
    val stateName: String get() = throw NullPointerException()

    var lastObservedThread: Thread? = null

    var timestamp: Long = 0L

    val lastObservedStackTrace: List<StackTraceElement> get() = throw NullPointerException()

    private suspend fun SequenceScope<StackTraceElement>.collectFrames(continuation: CoroutineStackFrame?) {
        throw NullPointerException()
    }
}
