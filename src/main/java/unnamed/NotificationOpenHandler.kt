package unnamed

import android.app.Application
import android.content.Intent
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OneSignal

/**
 * Opening a push notification brings the app to the front through its launcher screen.
 */
class NotificationOpenHandler(private val application: Application) : OneSignal.OSNotificationOpenedHandler {

    override fun notificationOpened(result: OSNotificationOpenedResult) {
        // If the package has no launcher intent, tapping the notification opens nothing.
        val launch = application.packageManager.getLaunchIntentForPackage(application.packageName) ?: return
        // NEW_TASK is required to start an activity from the Application context. REORDER_TO_FRONT
        // brings a running instance forward instead of stacking a new one.
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        application.startActivity(launch)
    }
}
