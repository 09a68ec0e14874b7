package unnamed

internal abstract class QueueTask(
  /** A human-friendly name to identify this task. */
  val name: String,
  val daemon: Boolean = true
) {

  /** The queue that this task was scheduled in. A task may belong to only one queue. */
  private var _queue: TaskQueue? = null
  val queue get() = _queue

  /** The time to execute this task; -1 until it is set. */
  var nextExecuteAt = -1L

  abstract fun execute(): Long

  /**
   * Attaching again to the same queue does nothing. A different queue throws
   * IllegalStateException.
   */
  fun attachQueue(queue: TaskQueue) {
    if (this._queue === queue) return // Already on this.
    check(this._queue == null) { "task is in multiple queues" }
    this._queue = queue
  }

  override fun toString() = name
}
