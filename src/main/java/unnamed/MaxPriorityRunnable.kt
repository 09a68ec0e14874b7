/*
 * Sets the running thread's priority to 10, Java's maximum thread priority.
 */
package unnamed

internal open class MaxPriorityRunnable : Runnable
{
    override fun run() {
        val thread = Thread.currentThread()
        thread.priority = 10
    }
}
