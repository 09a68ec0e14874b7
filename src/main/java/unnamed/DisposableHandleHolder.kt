/*
 * Holds a JobOwner handle, exposed to Java callers as a plain field.
 */
package unnamed

internal class DisposableHandleHolder(@JvmField val handle: JobOwner)
