/*
 * Delivers pushes through OneSignal.receiveNotification and openNotification to the handler the
 * application registers, then uses Robolectric shadows to check which service, notification or
 * activity followed. The returned boolean says whether the push is shown: the actions
 * "inactive_users" and "update_config" are handled silently, and a push without an action is
 * shown. The config test depends on a local server on a fixed port.
 */
package xyz.vc.foxanime

import android.app.NotificationManager
import android.content.Context
import com.onesignal.OSNotification
import com.onesignal.OneSignal
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AdConfig
import xyz.vc.foxanime.job.CheckNewAnimeService
import xyz.vc.foxanime.view.MainActivity

/** The app start and its push actions, pushes delivered through the OneSignal stand-in to the handler the app registers. */
@RunWith(RobolectricTestRunner::class)
class AnimeApplicationTest {
    /**
     * The AnimeApplication Robolectric builds from the manifest. Its shadow records started
     * services and activities, and nextStartedService and nextStartedActivity each remove the
     * entry they return.
     */
    private val app = RuntimeEnvironment.getApplication() as AnimeApplication

    /**
     * Every received push uses id "n1" and title "Title"; only the data payload differs.
     */
    private fun push(data: JSONObject) = OneSignal.receiveNotification(OSNotification("n1", "Title", "Body", data))

    @Test
    fun inactiveUsersPushStartsTheNewAnimeCheckHidden_otherPushesAreShownAndOpenTheApp() {
        assertFalse(push(JSONObject().put("action", "inactive_users")))
        assertEquals(CheckNewAnimeService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        // a push without an action is shown as received and starts nothing
        assertTrue(push(JSONObject().put("url", "https://example.org")))
        // The earlier service start was already taken off the queue, so null here means the second
        // push started nothing.
        assertNull(shadowOf(app).nextStartedService)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // "android.title" is the notification extra that holds the title.
        assertEquals("Title", shadowOf(manager).allNotifications.single().extras.getString("android.title"))

        // opening a push brings up the launcher screen
        OneSignal.openNotification(OSNotification("n2", "Title", "Body", JSONObject()))
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun updateConfigPushRefetchesTheServedConfig() {
        // R.string.config_url points at this port
        val server = MockWebServer()
        // The port is fixed because the app's config URL names it, so the test fails if another
        // process holds it.
        server.start(18765)
        try {
            // A single queued answer. banner_search holds JSON as an escaped string, which reads
            // back unescaped.
            server.enqueue(MockResponse().setBody("""{"Show_Ads_Go_Detail": true, "banner_search": "[{\"network\":\"max\",\"id\":\"b1\"}]"}"""))
            assertFalse(AdConfig.isShowAdsGoDetail())

            assertFalse(push(JSONObject().put("action", "update_config")))

            // The refetch completes asynchronously, so the main looper is idled until the new flag
            // shows.
            idleUntil { AdConfig.isShowAdsGoDetail() }
            assertEquals("""[{"network":"max","id":"b1"}]""", AdConfig.getBannerConfigSearch())
            assertEquals("/config", server.takeRequest().path)
        } finally {
            server.shutdown()
        }
    }
}
