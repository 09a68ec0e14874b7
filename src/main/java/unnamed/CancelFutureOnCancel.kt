/*
 * Cancels the future only when cancellation carries a cause, without interrupting a running task.
 */
package unnamed

import java.util.concurrent.Future

class CancelFutureOnCancel(private val future: Future<*>) : AbstractBinding() {
  override fun onCancel(e: Throwable?) {
    if (e != null) future.cancel(false)
  }

  override fun toString(): String = "CancelFutureOnCancel[$future]"
}
