package xyz.vc.foxanime

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Idles the main looper (letting its posted frames run) until cond holds, failing after timeoutMs. */
fun idleUntil(timeoutMs: Long = 10000, cond: () -> Boolean) {
    // The timeout is measured in wall-clock time, not looper time.
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        // Advances the looper clock by 20 ms, so delayed posts run as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (cond()) return
        if (System.currentTimeMillis() > end) throw AssertionError("condition not met within $timeoutMs ms")
        // A short real sleep lets background threads make progress between checks.
        Thread.sleep(10)
    }
}
