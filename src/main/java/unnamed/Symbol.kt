/*
 * Named marker object whose toString gives "<CLOSED>" for Symbol("CLOSED").
 */
package unnamed

internal class Symbol(val name: String) {
    override fun toString() = "<$name>"
}
