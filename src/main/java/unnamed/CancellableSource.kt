/*
 * Declares a source that can be opened, possibly throwing IOException, or aborted.
 */
package unnamed

import java.io.IOException

interface CancellableSource {
    @Throws(IOException::class)
    fun openSource(): e02

    fun abort()
}
