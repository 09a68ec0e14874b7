/*
 * Declares a stateless handler class that only implements HandlerMarker.
 */
package unnamed

class NoOpHandler : HandlerMarker
