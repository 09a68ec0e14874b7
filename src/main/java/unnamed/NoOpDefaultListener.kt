/*
 * Declares a stateless node class whose only trait is implementing NodeMarker.
 */
package unnamed

class CleanedOutNode : NodeMarker
