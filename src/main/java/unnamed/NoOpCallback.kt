/*
 * A Callback implementation that declares no members of its own.
 */
package unnamed

class NoOpCallback : Callback
