package xyz.vc.foxanime.databackupservice

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.tasks.Task
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes

import unnamed.AnimeDbHelper
import unnamed.AppPreferences
import unnamed.AppSettings
import unnamed.DriveServiceHelper
import unnamed.Logger
import unnamed.PullFromDriveContinuation
import unnamed.PushToDriveContinuation

import xyz.vc.foxanime.R

/**
 * Pulls or pushes the database exports to the Drive app data folder; the flags only guard against
 * overlapping requests within one service instance.
 */
class SyncGoogleDriveService : Service() {
    private var isPulling: Boolean = false
    private var isPushing: Boolean = false
    private lateinit var driveServiceHelper: DriveServiceHelper


    /**
     * isPulling is cleared on both success and failure, so a failed pull never blocks later pulls.
     */
    fun pullFromGoogleDrive(): Task<Void> {
        Logger.debug(TAG, "syncFromGoogleDrive")
        isPulling = true
        return driveServiceHelper.queryAppFolder()
            .continueWithTask(
                PullFromDriveContinuation(
                    driveServiceHelper = driveServiceHelper,
                    context = this
                )

            ).addOnSuccessListener {
                isPulling = false
                Logger.debug(TAG, "finish pull content")
            }.addOnFailureListener {
                it.printStackTrace()
                Logger.debug(TAG, "syncFromGoogleDrive addOnFailureListener")
                isPulling = false
            }
    }

    /**
     * Each export is read when its upload runs, after the pull has merged the remote data in, so
     * the uploads keep what only the Drive held.
     */
    fun pushToGoogleDrive() {
        isPushing = true
        val dbHelper = AnimeDbHelper.obtain(this)
        val favourites = lazy { dbHelper.exportFavouriteJson() }
        val recentPlays = lazy { dbHelper.exportRecentPlayJson() }
        val subscribes = lazy { dbHelper.exportSubscribeJson() }
        val episodePlays = lazy { dbHelper.exportRecentEpisodePlayJson() }
        val keywords = lazy { dbHelper.exportKeywordsJson() }
        // One id is shared by all five uploads and is recorded as lastSyncId only when the whole
        // chain succeeds, tying the files to one sync.
        val id = System.currentTimeMillis().toString()
        // A push always pulls first, so remote data is merged in before local exports overwrite
        // it. The pull sets isPulling as a side effect.
        pullFromGoogleDrive()
            .continueWithTask(
                PushToDriveContinuation(
                    driveServiceHelper,
                    "favourite",
                    favourites,
                    id
                )
            )
            .continueWithTask(
                PushToDriveContinuation(
                    driveServiceHelper,
                    "history",
                    recentPlays,
                    id
                )
            )
            .continueWithTask(
                PushToDriveContinuation(
                    driveServiceHelper,
                    "subscribe",
                    subscribes,
                    id
                )
            )
            .continueWithTask(
                PushToDriveContinuation(
                    driveServiceHelper,
                    "episode_played",
                    episodePlays,
                    id
                )
            )
            .continueWithTask(
                PushToDriveContinuation(
                    driveServiceHelper,
                    "keywords",
                    keywords,
                    id
                )
            )
            .addOnSuccessListener {
                // Each continuation runs only after the previous one, so success here means all
                // five categories were uploaded.
                AppPreferences.setLastSyncId(id)
                isPushing = false
                Logger.debug(TAG, "syncToGoogleDrive success")
                stopSelf()
            }
            .addOnFailureListener {
                isPushing = false
                Logger.error(it)
                stopSelf()
            }
    }

    override fun onDestroy() {
        Logger.debug(TAG, "onDestroy")
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.run {
            try {
                val action = this.action
                // Throws if no account is signed in or it has no email; the catch below logs it
                // and stops the service.
                val account = GoogleSignIn.getLastSignedInAccount(this@SyncGoogleDriveService)!!
                Logger.debug(TAG, account.email!!)
                val credential = GoogleAccountCredential.usingOAuth2(
                    this@SyncGoogleDriveService, listOf(DriveScopes.DRIVE_APPDATA)
                )
                credential.selectedAccount = account.account
                val googleDrive = Drive.Builder(
                    AndroidHttp.newCompatibleTransport(),
                    GsonFactory(),
                    credential
                )
                    .setApplicationName(this@SyncGoogleDriveService.getString(R.string.app_name))
                    .build()
                // Rebuilt on every start command, replacing the helper of any sync still running.
                driveServiceHelper = DriveServiceHelper(googleDrive, "appDataFolder")
                // Unknown actions fall through without calling stopSelf, leaving the service
                // running until the system stops it.
                when (action) {
                    ACTION_SYNC_FROM_GOOGLE_DRIVE -> {
                        if (!isPulling) {
                            // Stops only on success; on failure the service is left running,
                            // unlike the push path which stops either way.
                            pullFromGoogleDrive().addOnSuccessListener {
                                stopSelf()
                            }
                        }
                    }
                    ACTION_SYNC_TO_GOOGLE_DRIVE -> {
                        if (!isPushing) {
                            pushToGoogleDrive()
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.error(e)
                stopSelf()
            }
        }
        // Not sticky: if the process is killed, the sync is dropped rather than redelivered.
        return START_NOT_STICKY
    }

    companion object {
        private const val TAG = "SyncGoogleDriveService"
        const val ACTION_SYNC_FROM_GOOGLE_DRIVE =
            "xyz.wmfall.animetv.action.SYNC_FROM_GOOGLE_DRIVE"
        const val ACTION_SYNC_TO_GOOGLE_DRIVE =
            "xyz.wmfall.animetv.action.SYNC_TO_GOOGLE_DRIVE"

        fun startSyncFromDrive(context: Context) {
            // Syncs only when an account email is stored and the "sync_drive" preference is on,
            // which defaults to off.
            val shouldSync =
                AppPreferences.getEmailSyncGoogleDrive().isNotEmpty() && AppSettings.getPreferences(
                    context
                ).getBoolean(
                    "sync_drive",
                    false
                )
            if (shouldSync) {
                try {
                    val syncFromIntent =
                        Intent(context, SyncGoogleDriveService::class.java)
                            .apply {
                                action = ACTION_SYNC_FROM_GOOGLE_DRIVE
                            }
                    // startService can throw when the app is in the background; the error is
                    // logged and the sync skipped.
                    context.startService(syncFromIntent)
                } catch (e: Exception) {
                    Logger.error(e)
                }

            }
        }

        fun startSyncToDrive(context: Context) {
            val shouldSync =
                AppPreferences.getEmailSyncGoogleDrive().isNotEmpty() && AppSettings.getPreferences(
                    context
                ).getBoolean(
                    "sync_drive",
                    false
                )
            if (shouldSync) {
                try {
                    val syncToIntent =
                        Intent(context, SyncGoogleDriveService::class.java)
                            .apply {
                                action = ACTION_SYNC_TO_GOOGLE_DRIVE
                            }
                    context.startService(syncToIntent)
                } catch (e: Exception) {
                    Logger.error(e)
                }

            }
        }
    }
}
