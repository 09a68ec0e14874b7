/*
 * Declares a Plugin implementation with no members of its own.
 */
package unnamed

class StubSourceA: Plugin
