/*
 * Abstract main dispatcher that also implements Delay, adding no members.
 */
package unnamed

internal abstract class DelayedDispatcher : Delay, MainDispatcherBase() {
}
