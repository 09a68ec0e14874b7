/*
 * Applies one synced record from a Task result: the pair's first value picks the data type, the
 * second is the serialized data, and a new Task imports that data into the local AnimeDbHelper
 * database.
 */
package unnamed

import android.content.Context

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class SyncDriveContinuation(val context: Context): Continuation<Pair<String, String>, Task<Void>> {

    override fun then(task: Task<Pair<String, String>>): Task<Void> {
        // task.result throws if the incoming task failed, so the failure comes out of then() and
        // no import starts.
        val result = task.result
        val dataType = result.first
        val dataString = result.second
        Logger.log("SyncGoogleDriveService", "$dataType $dataString")
        // Each branch wraps its import in Tasks.call, so the import runs as its own Task and any
        // error fails that Task.
        return when (dataType) {
            "episode_played" -> Tasks.call<Void> { syncEpisodePlayed(dataString!!) }
            "favourite" -> Tasks.call<Void> { syncFavourite(dataString!!) }
            "subscribe" -> Tasks.call<Void> { syncSubscribe(dataString!!) }
            "history" -> Tasks.call<Void> { syncHistory(dataString!!) }
            // any other data type, including a missing one
            else -> Tasks.call<Void> { syncOther(dataString!!) }
        }
    }

    /**
     * Returns null because a Void result carries no value.
     */
    private fun syncFavourite(dataString: String): Void?
    {
        val db = AnimeDbHelper.obtain(context)
        db.importFavourite(dataString)
        return null
    }

    private fun syncSubscribe(dataString: String): Void?
    {
        val db = AnimeDbHelper.obtain(context)
        db.importSubscribe(dataString)
        return null
    }

    private fun syncHistory(dataString: String): Void?
    {
        val db = AnimeDbHelper.obtain(context)
        db.importRecentPlay(dataString)
        return null
    }

    private fun syncEpisodePlayed(dataString: String): Void?
    {
        val db = AnimeDbHelper.obtain(context)
        db.importRecentEpisodePlay(dataString)
        return null
    }

    /**
     * Types that match no other branch are imported as keywords.
     */
    private fun syncOther(dataString: String): Void?
    {
        val db = AnimeDbHelper.obtain(context)
        db.importKeywords(dataString)
        return null
    }
}
