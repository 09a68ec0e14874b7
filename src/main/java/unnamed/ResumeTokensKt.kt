/*
 * Holds one internal Symbol named RESUME_TOKEN, exposed as a static field.
 */
package unnamed

@JvmField
internal val resumeToken: Symbol = Symbol("RESUME_TOKEN")
