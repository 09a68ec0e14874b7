/*
 * Task with a fixed index that never changes and a release that does nothing.
 */
package unnamed

internal class IndexHolder(val index: Int) : IndexedTask
{
    override fun getTaskIndex(): Int {
        return index
    }

    override fun release() {
        // Nothing to release
    }
}
