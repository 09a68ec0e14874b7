/*
 * Queue task whose execute runs the stored action, then returns -1.
 */
package unnamed

internal class DelayedTask(
    private val action: () -> Unit,
    private val name2: String,
    private val flag: Boolean,
    name: String,
    daemon: Boolean
) : QueueTask(name, daemon) {

    override fun execute(): Long {
        action()
        return -1L
    }
}
