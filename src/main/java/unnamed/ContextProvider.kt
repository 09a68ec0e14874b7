package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Supplies a coroutine context on demand.
 */
interface ContextProvider {
  /**
   * Returns the coroutine context of this provider.
   */
  fun getCoroutineContext(): CoroutineContext
}
