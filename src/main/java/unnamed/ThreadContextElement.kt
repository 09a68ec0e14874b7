package unnamed

import kotlin.coroutines.CoroutineContext

public interface ThreadContextElement<S> : CoroutineContext.Element {
  /**
   * Updates the context of the current thread and returns its previous state,
   * to be passed to [restoreThreadContext] later.
   *
   * @param context current [CoroutineContext] of the coroutine.
   */
  public fun updateThreadContext(context: CoroutineContext): S

  /**
   * Restores the context of the current thread.
   *
   * @param context current [CoroutineContext] of the coroutine.
   * @param oldState the state returned by the previous [updateThreadContext] call.
   */
  public fun restoreThreadContext(context: CoroutineContext, oldState: S)
}
