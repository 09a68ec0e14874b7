/*
 * Declares an empty class implementing fp1 for nullable Any elements.
 */
package unnamed

internal class NullFlowSink : fp1<Any?>
