package unnamed

import java.util.Locale

/**
 * Playback times as the player shows them: "mm:ss", or "h:mm:ss" from one hour on.
 */
object TimeFormatter {
    fun format(ms: Long): String {
        // Fractions of a second are dropped: 3_725_999 ms shows as "1:02:05" and 59_999 ms as
        // "00:59". Locale.US keeps the digits Latin whatever the device locale.
        val totalSeconds = ms / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        else String.format(Locale.US, "%02d:%02d", minutes, seconds)
    }
}
