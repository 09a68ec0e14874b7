/*
 * Fetches the source's default anime, loads its details, then posts a notification with the
 * anime's thumbnail as the large icon and a favourite action. Fetches run on the IO scheduler, and
 * results arrive on the main thread. Both subscriptions share one CompositeDisposable that
 * onDestroy disposes. A null result, either fetch error, a failed thumbnail load and a posted
 * notification all end in stopSelf(). The chain starts in onCreate, so it runs once per service
 * instance, not once per start request.
 */
package xyz.vc.foxanime.job

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import unnamed.AnimeLoader
import unnamed.AppPreferences
import unnamed.Logger
import xyz.vc.foxanime.R
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.view.DetailAnimeActivity

/**
 * Service that fetch latest anime and show in push notification
 */
class CheckNewAnimeService : Service() {

    private val disposables = CompositeDisposable()
    /**
     * The loader is picked from the anime source preference when the instance is constructed, so a
     * changed source only applies to the next run.
     */
    private val animeRepository = AnimeLoader.createLoader(AppPreferences.getAnimeSource())

    override fun onCreate() {
        super.onCreate()
        // A start request that arrives while this instance is still alive does not repeat the
        // fetch, because nothing is subscribed outside onCreate.
        disposables.add(animeRepository.getDefaultAnime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onLatestAnime(it) },
                        { onLatestError(it) }))
    }

    override fun onDestroy() {
        // Disposing cancels any fetch still in flight, so its callbacks do not run against a
        // destroyed service.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * On fetch latest anime success
     */
    private fun onLatestAnime(anime: Anime?) {
        // A null latest anime leaves nothing to announce, so the service just stops.
        if (anime != null) checkForNewEpisodes(anime) else stopSelf()
    }

    /**
     * On fetch latest anime error
     */
    private fun onLatestError(e: Throwable) {
        // The error is wrapped in an Exception before logging. The service then stops without
        // posting anything.
        Logger.log(Exception(e))
        stopSelf()
    }

    /**
     * Fetch anime details, then show the notification for the latest anime
     */
    private fun checkForNewEpisodes(anime: Anime) {
        // This second stage is added to the same disposables, so onDestroy cancels it as well.
        disposables.add(animeRepository.getAnimeDetails(anime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onAnimeFetched(anime, it) },
                        { onFetchError(it) }))
    }

    /**
     * On successfully fetched anime details
     */
    private fun onAnimeFetched(latestAnime: Anime, animeDetails: Anime) {
        showNotification(latestAnime)
    }

    /**
     * On fetch error
     */
    private fun onFetchError(e: Throwable) {
        Logger.log(Exception(e))
        stopSelf()
    }

    /**
     * Show push notification for the given anime
     */
    private fun showNotification(anime: Anime) {
        // The notification is only posted once the thumbnail has loaded; if the load fails,
        // the service stops without one.
        Glide.with(this)
                .asBitmap()
                .load(anime.thumb)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {}

                    // Without this stop, a failed thumbnail load would leave the service running,
                    // because only onResourceReady stops it otherwise.
                    override fun onLoadFailed(errorDrawable: Drawable?) = stopSelf()

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {

                        // For a series, the summary is the episode string plus the count, e.g. 12
                        // episodes give "<episode> 12".
                        val episodesStr = if (anime.isSingleAnime) resources.getString(R.string.new_anime) else resources.getString(R.string.episode) + " " + anime.episodes.size

                        val notifStyle = NotificationCompat
                                .BigTextStyle()
                                .setBigContentTitle(anime.title)
                                .bigText(anime.description)
                                .setSummaryText(episodesStr)
                        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is launched from a
                        // service context, not from an activity.
                        val defaultIntent = Intent(this@CheckNewAnimeService, DetailAnimeActivity::class.java).apply {
                            putExtra("anime", anime)
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        // The request code is the hash of the anime id, so each anime gets its own
                        // PendingIntent. A repeat for the same anime swaps in new extras through
                        // FLAG_UPDATE_CURRENT.
                        val defPendingIntent = PendingIntent.getActivity(this@CheckNewAnimeService, anime.id.hashCode(), defaultIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

                        // An explicit broadcast to FavouriteReceiver, which reads the anime back
                        // under the same "anime" key.
                        val playFavouriteIntent = Intent().apply {
                            setClass(this@CheckNewAnimeService, FavouriteReceiver::class.java)
                            putExtra("anime", anime)
                        }
                        val favouriteAction = NotificationCompat.Action(
                                R.drawable.ic_bookmark_black_24dp,
                                getString(R.string.favourite),
                                PendingIntent.getBroadcast(this@CheckNewAnimeService, anime.id.hashCode(), playFavouriteIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))

                        // The channel must exist before posting on Android O and later. Creating
                        // it again with the same id does not add a duplicate.
                        ensureNotificationChannel()
                        // Uses the same channel id created just above, and auto-cancel removes the
                        // notification on tap. The notification is posted under the hash of the
                        // anime id, so a newer one for the same anime replaces the old one.
                        val notifBuilder = NotificationCompat
                                .Builder(this@CheckNewAnimeService, getString(R.string.notification_channel_id_new_anime))
                                .setSmallIcon(R.drawable.ic_movie_white_24dp)
                                .setContentTitle(anime.title)
                                .setContentText(anime.description)
                                .setStyle(notifStyle)
                                .setContentIntent(defPendingIntent)
                                .setLargeIcon(resource)
                                .setAutoCancel(true)
                                .addAction(favouriteAction)

                        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                                .notify(anime.id.hashCode(), notifBuilder.build())
                        FirebaseAnalytics.getInstance(this@CheckNewAnimeService).logEvent("PushNewMovie_Worker", Bundle.EMPTY)
                        // Stopping happens here, not in the fetch callbacks, because the image
                        // load finishes asynchronously after they have returned.
                        stopSelf()
                    }
                })
    }

    /**
     * Notification channels exist only from API 26. On older versions this is skipped, and
     * NotificationCompat ignores the channel id.
     */
    private fun ensureNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                    getString(R.string.notification_channel_id_new_anime),
                    getString(R.string.notification_channel_new_anime),
                    NotificationManager.IMPORTANCE_DEFAULT)

            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                    .createNotificationChannel(channel)
        }
    }
}
