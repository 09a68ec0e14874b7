/*
 * Writes task-queue log lines and formats nanosecond durations for them.
 */
package unnamed

fun logFormatted(task: QueueTask, queue: TaskQueue, tag: String) {
    logWithTag(task, queue, tag)
}

/**
 * Logs at FINE level as queue name, the tag padded on the right to 22 characters, then the task
 * name.
 */
fun logWithTag(task: QueueTask, queue: TaskQueue, tag: String) {
    TaskRunner2.instance.getLogger().fine(
        "${queue.name} ${String.format("%-22s", tag)}: ${task.name}"
    )
}

fun formatDuration(ns: Long): String {
    // Rounds to whole seconds, milliseconds or microseconds, right-aligned to six characters
    val unit: String
    // Each branch adds or subtracts half a unit before dividing, so rounding goes away from zero:
    // 1_234_567 ns gives (1_234_567 + 500_000) / 1_000_000 = 1, printed as "  1 ms".
    val canonical = when {
        ns <= -999_500_000 -> {
            unit = "s "
            (ns - 500_000_000) / 1_000_000_000
        }
        ns <= -999_500 -> {
            unit = "ms"
            (ns - 500_000) / 1_000_000
        }
        ns <= 0 -> {
            unit = "\u00b5s"
            (ns - 500) / 1_000
        }
        ns < 999_500 -> {
            unit = "\u00b5s"
            (ns + 500) / 1_000
        }
        ns < 999_500_000 -> {
            unit = "ms"
            (ns + 500_000) / 1_000_000
        }
        else -> {
            unit = "s "
            (ns + 500_000_000) / 1_000_000_000
        }
    }
    return String.format("%6s", "$canonical $unit")
}
