/*
 * Runs SyncGoogleDriveService with its Drive requests answered from a TemporaryFolder named in a
 * system property. A test signs in through GoogleLoginActivity and calls startSyncToDrive or
 * startSyncFromDrive, which only queue the service. runStartedService then builds the service and
 * runs it until it stops itself. A push writes JSON files into a folder named after the signed-in
 * e-mail. Between runs the database is deleted and reopened, to check that a pull restores it and
 * that a push merges with what Drive already holds.
 */
package xyz.vc.foxanime.databackupservice

import android.content.Intent
import androidx.preference.PreferenceManager
import com.google.android.gms.auth.api.signin.SignInHubActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AnimeDbHelper
import unnamed.KeyValueStore
import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.idleUntil
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.view.GoogleLoginActivity

/** Drive sync through the Drive v3 client, whose requests the local Drive stand-in answers from a temporary folder. */
@RunWith(RobolectricTestRunner::class)
class SyncGoogleDriveServiceTest {
    /**
     * JUnit creates the folder before each test and deletes it afterwards, so every test starts
     * with an empty Drive.
     */
    @get:Rule
    val driveFolder = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Points the Drive client's requests at the temporary folder.
        System.setProperty("drive.stand_in.dir", driveFolder.root.path)
        // The e-mail the sign-in hub reports for the signed-in account.
        System.setProperty(SignInHubActivity.EMAIL_PROPERTY, "fox@example.com")
        // Sync is on unless a test turns it off. commit writes synchronously, so the start methods
        // see the value.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("sync_drive", true).commit()
    }

    @After
    fun tearDown() {
        // System properties outlive a test in the same JVM, so both are cleared.
        System.clearProperty("drive.stand_in.dir")
        System.clearProperty(SignInHubActivity.EMAIL_PROPERTY)
    }

    /** Signs in through the app's sign-in screen, which stores the account's e-mail. */
    private fun signIn() {
        // setup runs the login screen, which starts the sign-in hub for a result.
        val activity = Robolectric.buildActivity(GoogleLoginActivity::class.java).setup().get()
        val request = shadowOf(activity).nextStartedActivityForResult
        // create is enough for the hub to set its result code and intent.
        val hub = Robolectric.buildActivity(SignInHubActivity::class.java, request.intent).create().get()
        // Passes the hub's result back to the login screen, which stores the account's e-mail.
        shadowOf(activity).receiveResult(request.intent, shadowOf(hub).resultCode, shadowOf(hub).resultIntent)
    }

    /** Runs the service the start method asked for until it stops itself. */
    private fun runStartedService() {
        // Takes the intent the start method queued off the queue, so each run gets a fresh intent.
        val intent: Intent = shadowOf(app).nextStartedService
        val service = Robolectric.buildService(SyncGoogleDriveService::class.java, intent).create().startCommand(0, 1).get()
        // The sync finishes later than startCommand returns and ends with the service stopping
        // itself; up to 20 seconds are allowed.
        idleUntil(20000) { shadowOf(service).isStoppedBySelf }
    }

    @Test
    fun pushThenPullOnAFreshDatabaseBringsTheDataBack() {
        signIn()
        val naruto = Anime("fav-1", "Naruto", "thumb.jpg", false, "8.0", animeSource = AnimeSource.GOGOANIME)
        val bleach = Anime("hist-1", "Bleach", "thumb.jpg", false, "7.9", animeSource = AnimeSource.GOGOANIME)
        var db = AnimeDbHelper.obtain(app)
        db.setFavourite(naruto, true)
        db.setRecentPlay(bleach, "ep-3", true)
        db.saveKeyword("one piece")

        SyncGoogleDriveService.startSyncToDrive(app)
        runStartedService()
        // A successful push leaves a non-empty "last_sync_id".
        assertTrue((KeyValueStore.getValue("last_sync_id", "") as String).isNotEmpty())
        // File names are not fixed, so the set comes from the "name" field inside each .json file.
        assertEquals(setOf("favourite", "history", "subscribe", "episode_played", "keywords"),
            driveFolder.root.resolve("fox@example.com").list()!!.filter { it.endsWith(".json") }
                .map { org.json.JSONObject(driveFolder.root.resolve("fox@example.com/$it").readText()).getString("name") }.toSet())

        // a fresh database
        db.close()
        // The database is closed first so its file can be deleted; obtain then opens a new, empty
        // one.
        app.deleteDatabase("AnimeDb")
        db = AnimeDbHelper.obtain(app)
        assertTrue(db.favourites.isEmpty())

        SyncGoogleDriveService.startSyncFromDrive(app)
        runStartedService()
        assertEquals(listOf("Naruto"), db.favourites.map { it.title })
        assertEquals(listOf("Bleach"), db.recentPlays.map { it.title })
        assertEquals(listOf("one piece"), db.getKeywords())

        // a push from another database keeps what only the Drive holds
        db.close()
        app.deleteDatabase("AnimeDb")
        db = AnimeDbHelper.obtain(app)
        db.setFavourite(bleach, true)
        SyncGoogleDriveService.startSyncToDrive(app)
        runStartedService()
        db.close()
        app.deleteDatabase("AnimeDb")
        db = AnimeDbHelper.obtain(app)
        SyncGoogleDriveService.startSyncFromDrive(app)
        runStartedService()
        // Pulling into an empty database after the second push yields both favourites. That push
        // therefore merged Bleach into the Drive copy instead of replacing Naruto.
        assertEquals(setOf("Naruto", "Bleach"), db.favourites.map { it.title }.toSet())
    }

    @Test
    fun withoutAStoredEmailNothingSyncs() {
        SyncGoogleDriveService.startSyncToDrive(app)
        SyncGoogleDriveService.startSyncFromDrive(app)
        // Without a stored e-mail, neither start method queues the service.
        assertNull(shadowOf(app).nextStartedService)

        // signed in but with sync turned off in the settings
        signIn()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("sync_drive", false).commit()
        SyncGoogleDriveService.startSyncToDrive(app)
        assertNull(shadowOf(app).nextStartedService)
    }
}
