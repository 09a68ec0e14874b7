/*
 * Runs a WorkManager job that may start CheckNewAnimeService to push a new-anime notification, and
 * schedules the job's successor. Each run logs an analytics event. It starts the service only when
 * the network is up and the app was last used more than a day ago, then calls scheduleNextJob. The
 * delay targets noon after a push, and otherwise depends on the hour of the day.
 */
package xyz.vc.foxanime.job

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Calendar
import java.util.concurrent.TimeUnit
import unnamed.AppPreferences
import unnamed.NetworkUtils

class PushNewMovieJob(private val ctx: Context, params: WorkerParameters) : Worker(ctx, params) {

    companion object {
        private val millisUntilTomorrowNoon: Long
            get() {
                val cal = Calendar.getInstance().apply {
                    // Example: at 09:30 this gives tomorrow at 12:00, about 26.5 hours away.
                    add(Calendar.DAY_OF_MONTH, 1) // Add 1 day
                    set(Calendar.HOUR_OF_DAY, 12) // 12 PM
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                return cal.timeInMillis - System.currentTimeMillis()
            }

        private val millisUntilNextHour: Long
            get() {
                val cal = Calendar.getInstance().apply {
                    // Adding an hour and then zeroing the smaller fields rounds up to the next
                    // full hour, e.g. 20:45 gives 21:00 and a 15-minute delay.
                    add(Calendar.HOUR, 1)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                return cal.timeInMillis - System.currentTimeMillis()
            }

        fun scheduleNextJob(context: Context, afterPush: Boolean) {
            val workManager = WorkManager.getInstance(context)
            // The tag check keeps at most one pending job (finished and running ones, the caller
            // included, do not count); get() blocks until WorkManager answers.
            // With no network, nothing is scheduled.
            if (workManager.getWorkInfosByTag("PushNewMovieJob").get().none { it.state == WorkInfo.State.ENQUEUED } &&
                    NetworkUtils.isNetworkAvailable(context)) {
                val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                // Picks the delay by hour. Before 12 it is today's noon. At 12 and 13 it is the
                // next full hour. From 14 to 19 it is today at 20:00. At 20 and 21 it is the next
                // full hour. At 22 and 23 it is tomorrow's noon. After a push it is always
                // tomorrow's noon. E.g. at 15:40 the delay is 4h20m, and at 12:40 it is 20
                // minutes.
                val timeUntil = when {
                    afterPush -> millisUntilTomorrowNoon
                    currentHour < 12 -> {
                        val cal = Calendar.getInstance().apply {
                            set(Calendar.HOUR_OF_DAY, 12) // 12 PM
                            set(Calendar.MINUTE, 0)
                            set(Calendar.SECOND, 0)
                            set(Calendar.MILLISECOND, 0)
                        }
                        cal.timeInMillis - System.currentTimeMillis()
                    }
                    currentHour < 14 -> millisUntilNextHour
                    currentHour >= 20 -> if (currentHour < 22) millisUntilNextHour else millisUntilTomorrowNoon
                    else -> {
                        val cal = Calendar.getInstance().apply {
                            set(Calendar.HOUR_OF_DAY, 20) // 8 PM
                            set(Calendar.MINUTE, 0)
                            set(Calendar.SECOND, 0)
                            set(Calendar.MILLISECOND, 0)
                        }
                        cal.timeInMillis - System.currentTimeMillis()
                    }
                }
                workManager.enqueue(OneTimeWorkRequestBuilder<PushNewMovieJob>()
                        .setInitialDelay(timeUntil, TimeUnit.MILLISECONDS)
                        .addTag("PushNewMovieJob")
                        .build())
            }
        }
    }

    private val isTimeToPush: Boolean
        get() {
            // 86400000 ms is 24 hours, so a push is due only when more than a day has passed since
            // the stored last-use time.
            return System.currentTimeMillis() - AppPreferences.getLastUsedApp() > 86400000
        }

    override fun doWork(): Result {
        // Logged on every run, before any network or timing check.
        FirebaseAnalytics.getInstance(ctx).logEvent("PushNewMovie_Worker_doWork", Bundle.EMPTY)
        if (NetworkUtils.isNetworkAvailable(ctx)) {
            if (isTimeToPush) {
                // The service does the fetching and posting on its own, so this worker does not
                // wait for the notification.
                ctx.startService(Intent(ctx, CheckNewAnimeService::class.java))
                // Passing true makes the next run tomorrow at noon. This running job is not
                // ENQUEUED, so it does not block its own successor.
                scheduleNextJob(ctx, true)
            } else {
                scheduleNextJob(ctx, false)
            }
        } else {
            scheduleNextJob(ctx, false)
        }
        // Returns success on every path, including runs that pushed nothing.
        return Result.success()
    }
}
