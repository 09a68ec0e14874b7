/*
 * A callable that resets the rewarded ad's waterfall position to its first entry.
 */
package xyz.vc.foxanime.ads

import unnamed.XyzRewarded

class ScheduleReloadAdTask(private val xyzRewarded: XyzRewarded) : () -> Unit {
    override fun invoke() {
        xyzRewarded.currentIndex = 0
    }
}
