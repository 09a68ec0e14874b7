/*
 * Points AnimeSource.ANIMEHAY at a local server that serves a listing page, one detail page and a
 * PNG poster. The test starts CheckNewAnimeService and waits for the notification it posts. The
 * notification is then checked both ways: its content intent opens DetailAnimeActivity with the
 * parsed Anime, and sending its single action stores that anime as a favourite. Requests must
 * match their paths exactly; any other path gets a 404.
 */
package xyz.vc.foxanime.job

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AdConfig
import unnamed.AnimeDbHelper
import unnamed.AppPreferences
import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.idleUntil
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.view.DetailAnimeActivity
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/** The new-anime reminder: the source's first anime, loaded from locally served pages, posted as a notification. */
@RunWith(RobolectricTestRunner::class)
class CheckNewAnimeServiceTest {
    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server.start()
        val base = server.url("/").toString().trimEnd('/')
        // An 8 by 8 RGB image encoded as PNG, so the poster download returns bytes that decode as
        // an image.
        val poster = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }
        server.dispatcher = object : Dispatcher() {
            // Matches the whole path, including any query string.
            override fun dispatch(request: RecordedRequest) = when (request.path) {
                "/phim-bo" -> MockResponse().setBody("""<div class="movie-item"><a href="$base/thong-tin-phim/op.html">
                    <img src="$base/op.png"><div class="name-movie">One Piece</div></a>
                    <div class="score">9.1</div><div class="episode-latest">2/???</div></div>""")
                "/thong-tin-phim/op.html" -> MockResponse().setBody("""<h1 class="heading_movie">One Piece</h1>
                    <div class="desc"><p>Pirates</p></div>
                    <div class="list_episode"><a href="/xem-phim/op-tap-1.html">Tập 01</a><a href="/xem-phim/op-tap-2.html">Tập 02</a></div>""")
                "/op.png" -> MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(poster.toByteArray()))
                else -> MockResponse().setResponseCode(404)
            }
        }
        // The "animehay" key replaces the source's base URL with the local server's.
        AdConfig.loadJsonConfig("""{"animehay":"$base"}""")
        // Makes ANIMEHAY the selected source before the service runs.
        AppPreferences.setAnimeSource(AnimeSource.ANIMEHAY)
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun notificationOpensTheDetailAndItsActionStoresTheFavourite() {
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // startCommand returns before the pages and poster have loaded, so the test waits on the
        // notification itself.
        val service = Robolectric.buildService(CheckNewAnimeService::class.java, Intent(app, CheckNewAnimeService::class.java))
            .create().startCommand(0, 1).get()

        idleUntil(20000) { shadowOf(manager).allNotifications.isNotEmpty() }
        // By the time the notification is posted, the service has stopped itself.
        assertTrue(shadowOf(service).isStoppedBySelf)
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("One Piece", notification.extras.getString("android.title"))

        // savedIntent is the Intent the PendingIntent wraps, so its extras can be read without
        // firing it.
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals(DetailAnimeActivity::class.java.name, open.component!!.className)
        // The Anime arrives as a Parcelable extra under "anime"; its id is used below to check the
        // favourite.
        val anime = open.getParcelableExtra<Anime>("anime")!!
        assertEquals("One Piece", anime.title)

        val favourite = notification.actions.single()
        assertEquals("Favourite", favourite.title)
        assertFalse(AnimeDbHelper.obtain(app).isFavourite(anime.id))
        // Sending the action stores the favourite asynchronously, so the test idles until the
        // database reports it.
        favourite.actionIntent.send()
        idleUntil { AnimeDbHelper.obtain(app).isFavourite(anime.id) }
    }
}
