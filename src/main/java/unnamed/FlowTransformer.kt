/*
 * Single-method contract that maps one WindowLayoutProvider to another.
 */
package unnamed

interface FlowTransformer {
    fun transform(platformAttach: WindowLayoutProvider): WindowLayoutProvider
}
