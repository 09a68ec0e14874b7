package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineScope

/**
 * Scope whose context is always empty, so it supplies no Job or dispatcher.
 */
public object EmptyCoroutineScope : CoroutineScope {
    public override val coroutineContext: CoroutineContext get() = EmptyCoroutineContext
}
