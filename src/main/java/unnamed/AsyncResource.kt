/*
 * Implementers provide a suspending fetch and a non-suspending release.
 */
package unnamed

interface AsyncResource {
    suspend fun fetch()
    fun release()
}
