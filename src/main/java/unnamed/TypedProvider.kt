/*
 * Generic Provider implementation that declares no members of its own.
 */
package unnamed

internal class TypedProvider<T> : Provider<T>
