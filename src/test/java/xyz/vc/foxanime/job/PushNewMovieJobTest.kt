package xyz.vc.foxanime.job

import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppPreferences
import xyz.vc.foxanime.idleUntil

/** The reminder worker, run by WorkManager (started on demand by the app) as when its delay has run out. */
@RunWith(RobolectricTestRunner::class)
class PushNewMovieJobTest {
    private val app = RuntimeEnvironment.getApplication()
    private val workManager = WorkManager.getInstance(app)

    /**
     * The tag must match the one scheduleNextJob gives its runs, or neither the test's runs nor
     * the scheduled next run are found here.
     */
    private fun infos() = workManager.getWorkInfosByTag("PushNewMovieJob").get()

    /** Runs a due job (tagged as scheduleNextJob tags them) and waits until it has finished. */
    private fun runDueJob() {
        val request = OneTimeWorkRequestBuilder<PushNewMovieJob>().addTag("PushNewMovieJob").build()
        workManager.enqueue(request)
        // Waits for this run to end, so its check and its scheduling of the next run have both
        // happened before the asserts.
        idleUntil { workManager.getWorkInfoById(request.id).get()?.state == WorkInfo.State.SUCCEEDED }
    }

    /**
     * The run that just finished is SUCCEEDED, so only the next run it scheduled counts here.
     */
    private fun pending() = infos().count { it.state == WorkInfo.State.ENQUEUED }

    @Test
    fun workerStartsTheCheckWhenUnusedForADayAndAlwaysSchedulesItsNextRun() {
        // never used (last use 0) and online
        runDueJob()
        // nextStartedService takes the service off Robolectric's queue, so the later null check
        // sees only what the second run starts.
        assertEquals(CheckNewAnimeService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertEquals(1, pending())

        // used just now: no check, but the next run is scheduled again
        workManager.cancelAllWorkByTag("PushNewMovieJob").result.get()
        AppPreferences.setLastUsedApp()
        runDueJob()
        assertNull(shadowOf(app).nextStartedService)
        assertEquals(1, pending())
    }
}
