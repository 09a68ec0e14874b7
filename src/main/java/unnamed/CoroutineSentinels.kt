/*
 * Holds the REMOVE_PREPARED marker, a single Symbol that is created once and shared.
 */
package unnamed

internal object CoroutineSentinels {

    val REMOVE_PREPARED: Any = Symbol("REMOVE_PREPARED")
}
