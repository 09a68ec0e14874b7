/*
 * Declares an empty class implementing fp1 for nullable Any elements.
 */
package unnamed

internal class NullFlowCollector : fp1<Any?>
