/*
 * Wraps a lambda as a CancelHandler, forwarding the cancel cause, which may be null, to it.
 */
package unnamed

internal class InvokeOnCancel(
    val handler: (Throwable?) -> Unit
) : CancelHandler() {
    override fun invoke(cause: Throwable?) {
        handler.invoke(cause)
    }

    override fun toString() = "InvokeOnCancel[${handler.classSimpleName}@$hexAddress]"
}
