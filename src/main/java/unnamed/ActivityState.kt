package unnamed

import android.app.Activity

/**
 * Whether an activity may still show things: neither finishing nor destroyed.
 */
object ActivityState {
    /**
     * Both checks must be false. An activity that is finishing but not yet destroyed already
     * counts as inactive.
     */
    fun isActive(activity: Activity) = !activity.isFinishing && !activity.isDestroyed
}
