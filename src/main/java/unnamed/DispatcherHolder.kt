/*
 * A process-wide mutable slot for a Dispatcher; it stays null until something assigns it.
 */
package unnamed

object DispatcherHolder {
    var dispatcher: Dispatcher? = null
}
