/*
 * Forwards each resume to a wrapped continuation under a replaced coroutine context, and links the
 * delegate as caller frame when it is one.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal class ContextualContinuation<T>(val delegate : Continuation<T>, override val context: CoroutineContext) : Continuation<T>, CoroutineStackFrame {

    override val callerFrame: CoroutineStackFrame?
        get() = delegate as? CoroutineStackFrame

    override fun getStackTraceElement(): StackTraceElement? = null

    override fun resumeWith(result: Result<T>) {
        delegate.resumeWith(result)
    }
}
