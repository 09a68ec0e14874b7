/*
 * Implements Plugin without declaring any members of its own.
 */
package unnamed

class EmptyPlugin : Plugin
