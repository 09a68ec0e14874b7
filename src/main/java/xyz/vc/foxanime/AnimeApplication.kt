/*
 * Application entry point. On creation it initialises Paper and the key-value store, configures
 * OneSignal push handling and registers a process-wide lifecycle observer. Push payloads that
 * carry an "action" field are intercepted in the foreground handler. Moving between background and
 * foreground starts a Drive sync in one direction or the other.
 */
package xyz.vc.foxanime

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import androidx.work.Configuration
import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal
import io.paperdb.Paper
import unnamed.AdConfig
import unnamed.KeyValueStore
import unnamed.NotificationOpenHandler
import xyz.vc.foxanime.databackupservice.SyncGoogleDriveService
import xyz.vc.foxanime.job.CheckNewAnimeService

class AnimeApplication : MultiDexApplication(), Configuration.Provider {

    /** WorkManager (PushNewMovieJob) starts on first use with the default settings. */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        initLibraries()
        initOneSignal()
        registerLifecycleListener()
    }

    fun registerLifecycleListener() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleListener())
    }

    fun initLibraries() {
        Paper.init(this)
        KeyValueStore.builder(this).build()
    }

    fun initOneSignal() {
        OneSignal.initWithContext(this)
        OneSignal.setAppId(getString(R.string.onesignal_id))
        OneSignal.setNotificationOpenedHandler(NotificationOpenHandler(this))
        OneSignal.unsubscribeWhenNotificationsAreDisabled(true)
        // Runs for each notification that arrives while the app is in the foreground, and decides
        // whether it is displayed.
        OneSignal.setNotificationWillShowInForegroundHandler {
            handleNotification(this, it)
        }
    }

    companion object {
        fun handleNotification(application: AnimeApplication, event: OSNotificationReceivedEvent) {
            val payload = event.notification.additionalData
            // optString gives an empty string when "action" is missing, so plain notifications
            // fall to the else branch and are shown unchanged.
            when (payload.optString("action")) {
                "update_config" -> {
                    AdConfig.fetchNetworkConfig(application)
                    // Completing with null suppresses display, so these pushes act as silent
                    // commands rather than visible alerts.
                    event.complete(null)
                }
                "inactive_users" -> {
                    application.startService(Intent(application, CheckNewAnimeService::class.java))
                    event.complete(null)
                }
                else -> {
                    event.complete(event.notification)
                }
            }
        }
    }

    /**
     * An inner class, so each callback can pass the enclosing application as its context.
     */
    inner class AppLifecycleListener :
        LifecycleObserver {
        /**
         * ProcessLifecycleOwner reports ON_STOP when the whole app leaves the foreground, not for
         * each activity. Local data is pushed to Drive then and pulled back on the next ON_START.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onMoveToBackground() {
            SyncGoogleDriveService.startSyncToDrive(this@AnimeApplication)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onMoveToForeground() {
            SyncGoogleDriveService.startSyncFromDrive(this@AnimeApplication)
        }
    }

}
