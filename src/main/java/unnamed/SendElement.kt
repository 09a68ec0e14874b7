/*
 * Queue node for a pending send: prepare always returns OK, and by default no handler is given for
 * an undelivered element.
 */
package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

internal abstract class SendElement<in E> : LockFreeLinkedListNode(), LockFreeOperation<E> {
  override fun prepare(): Any? = OK
  abstract fun resumeSendClosed(closed: Closed<*>)
  open fun undeliveredElement(element: E): ((Throwable) -> Unit)? = null
}
