/*
 * Declares a select builder's contract: whether it is selected, handles to dispose on selection,
 * plain and atomic try-select operations, and the completion continuation with an exceptional
 * resume.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.internal.AtomicDesc
import kotlinx.coroutines.internal.LockFreeLinkedListNode

internal interface SelectBuilder2<in R> {
    val isSelected: Boolean

    fun disposeOnSelect(handle: DisposableHandle)

    fun trySelectOther(otherOp: LockFreeLinkedListNode.PrepareOp?): Any?

    fun trySelect(): Boolean

    val completion: Continuation<R>

    fun resumeSelectWithException(exception: Throwable)

    fun performAtomicTrySelect(desc: AtomicDesc): Any?
}
