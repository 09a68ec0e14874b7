/*
 * Adapts a plain lambda into a list node that runs it on cancellation.
 */
package unnamed

class InvokeOnCancellation(private val handler: (Throwable?) -> kotlin.Unit) : ListItemNode() {
    override fun onCancellation(cause: Throwable?) = handler.invoke(cause)
}
