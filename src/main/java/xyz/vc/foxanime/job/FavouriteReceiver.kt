package xyz.vc.foxanime.job

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import unnamed.AnimeDbHelper
import xyz.vc.foxanime.model.Anime

/**
 * Broadcast receiver that receive when user tap Mark as Favourite button in Push Notification
 */
class FavouriteReceiver : BroadcastReceiver() {

    companion object {}

    /**
     * Both arguments are nullable in this signature, so nothing is done unless the context, the
     * intent and the parcelled anime are all present.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null && context != null) {
            val anime: Anime? = intent.getParcelableExtra("anime")
            if (anime != null) {
                // Marks the anime from the notification extra as a favourite.
                AnimeDbHelper.obtain(context).setFavourite(anime, true)
            }
        }
    }
}
