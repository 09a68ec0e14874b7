/*
 * Debug helpers: hexAddress gives the identity hash in hex, and toDebugString falls back to class
 * name plus that hash if a continuation's own toString throws.
 */
package unnamed

import kotlin.coroutines.Continuation

internal fun Any.hexAddress(): String = Integer.toHexString(System.identityHashCode(this))
internal val Any.classSimpleName: String get() = javaClass.simpleName

internal fun Continuation<*>.toDebugString(): String = when (this) {
    is DispatchedContinuation -> toString()
    else -> runCatching { "$this@${hexAddress()}" }
            .getOrElse { "${javaClass.name}@${hexAddress()}" }
}
