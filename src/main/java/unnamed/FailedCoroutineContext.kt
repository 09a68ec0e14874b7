/*
 * Pairs an exception with a CoroutineContext and forwards fold, get, minusKey and plus to the
 * wrapped context. Because minusKey and plus return the wrapped context's results, the exception
 * is not carried into the contexts they produce.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal class FailedCoroutineContext(@JvmField val exception: Throwable, @JvmField val context: CoroutineContext) : CoroutineContext {
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return context.fold(initial, operation)
    }

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        return context[key]
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        return context.minusKey(key)
    }

    override fun plus(context: CoroutineContext): CoroutineContext {
        return this.context.plus(context)
    }
}
