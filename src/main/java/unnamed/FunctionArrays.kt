/*
 * Holds one shared empty array of no-argument functions as a static field.
 */
package unnamed

internal object FunctionArrays {
    @JvmField val EMPTY_ARRAY = emptyArray<() -> Unit>()
}
