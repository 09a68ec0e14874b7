/*
 * Defines three distinct Symbol markers, exposed as JVM fields: NULL, UNINITIALIZED and DONE.
 */
package unnamed

import kotlinx.coroutines.internal.Symbol

@JvmField
internal val NULL = Symbol("NULL")

@JvmField
internal val UNINITIALIZED = Symbol("UNINITIALIZED")

@JvmField
internal val DONE = Symbol("DONE")
