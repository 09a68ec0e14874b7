package xyz.vc.foxanime

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.multidex.MultiDexApplication
import com.onesignal.OneSignal
import io.paperdb.Paper
import unnamed.AdConfig
import unnamed.AppProcessLifecycle
import unnamed.KeyValueStore
import unnamed.LifecycleListener
import unnamed.NotificationOpenHandler
import unnamed.NotificationReceivedEvent
import unnamed.OnLifecycle
import xyz.vc.foxanime.databackupservice.SyncGoogleDriveService
import xyz.vc.foxanime.job.CheckNewAnimeService

class AnimeApplication : MultiDexApplication() {

    /**
     * Libraries are initialized before OneSignal and the lifecycle listener, whose handlers may
     * read stored values.
     */
    override fun onCreate() {
        super.onCreate()
        initLibraries()
        initOneSignal()
        registerLifecycleListener()
    }

    fun registerLifecycleListener() {
        AppProcessLifecycle.get().lifecycle.a(AppLifecycleListener())
    }

    fun initLibraries() {
        Paper.init(this)
        KeyValueStore.builder(this).init()
    }

    fun initOneSignal() {
        OneSignal.K0(this)
        OneSignal.x1(getString(R.string.onesignal_id))
        OneSignal.A1(NotificationOpenHandler(this))
        OneSignal.O1(true)
        // Handles each received notification through handleNotification, which decides whether it
        // is displayed.
        OneSignal.B1 {
            handleNotification(this, it)
        }
    }

    companion object {
        /**
         * Completing with null suppresses display for the two control actions; any other action
         * shows the notification as received.
         */
        fun handleNotification(application: AnimeApplication, it: NotificationReceivedEvent) {
            val payload = it.notification().data()
            // A payload without "action" falls through to the else branch.
            when (payload.getString("action")) {
                "update_config" -> {
                    AdConfig.updateConfig(application)
                    it.complete(null)
                }
                "inactive_users" -> {
                    application.startService(Intent(application, CheckNewAnimeService::class.java))
                    it.complete(null)
                }
                else -> {
                    it.complete(it.notification())
                }
            }
        }
    }

    /**
     * Drive sync follows the process lifecycle: push to Drive when the app goes to the background,
     * pull when it returns to the foreground.
     */
    inner class AppLifecycleListener :
        LifecycleListener {
        @OnLifecycle(Lifecycle.Event.ON_STOP)
        fun onMoveToBackground() {
            SyncGoogleDriveService.startSyncToDrive(this@AnimeApplication)
        }

        @OnLifecycle(Lifecycle.Event.ON_START)
        fun onMoveToForeground() {
            SyncGoogleDriveService.startSyncFromDrive(this@AnimeApplication)
        }
    }

}
