package xyz.vc.foxanime.databackupservice

import android.app.Service
import android.content.Intent
import android.os.Environment
import android.os.IBinder

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter

import unnamed.AnimeDbHelper
import unnamed.Logger

class BackupDataService : Service() {
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Overwrites any existing file of that name; FileWriter truncates, so a backup replaces the
     * previous one. Failures are logged and swallowed, so one failed export does not stop the
     * others.
     */
    fun saveToFile(content: String, fileName: String, folder: File) {
        try {
            val file = File(folder, fileName)
            if (!file.exists()) {
                file.createNewFile()
            }
            BufferedWriter(FileWriter(file)).use { writer ->
                writer.write(content)
                writer.flush()
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        try {
            Logger.debug(TAG, "onStartCommand")
            // The folder is in the shared Downloads folder. mkdirs returns false without error when
            // the folder already exists.
            val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "AnimeFoxBackUpData")
            folder.mkdirs()
            Logger.debug(TAG, folder.path)
            val dbHelper = AnimeDbHelper.obtain(this)
            saveToFile(dbHelper.exportFavouriteJson(), "favourites", folder)
            saveToFile(dbHelper.exportRecentPlayJson(), "recent_play", folder)
            saveToFile(dbHelper.exportRecentEpisodePlayJson(), "recent_episode_play", folder)
            saveToFile(dbHelper.exportSubscribeJson(), "subscribe", folder)
            saveToFile(dbHelper.exportKeywordsJson(), "keywords", folder)
        } catch (e: Exception) {
            Logger.error(e)
        }

        // Exports run synchronously on the main thread; the service stops once they are written.
        stopSelf(startId)
        return super.onStartCommand(intent, flags, startId)
    }

    companion object {
        private const val TAG = "BackupDataService"
    }
}
