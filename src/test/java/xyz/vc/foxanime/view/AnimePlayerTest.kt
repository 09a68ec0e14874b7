/*
 * Drives AnimePlayer end to end against a MockWebServer whose dispatcher plays an episode page,
 * its streaming embed, the ajax source list and the media files, and records every request so that
 * headers can be checked. setUp points the gogoanime config at the server before any test opens
 * the player. Each test then installs the routes with serve, builds an Anime whose episode URLs
 * live on that server, and opens the player through AnimePlayer.start as a caller would.
 * Assertions poll with idleUntil while links load and the player prepares and seeks, then read
 * views, AnimeDbHelper and the event bus.
 */
package xyz.vc.foxanime.view

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.devbrackets.android.exomedia.ui.widget.VideoView
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AdConfig
import unnamed.AnimeDbHelper
import unnamed.AppPreferences
import unnamed.KeyValueStore
import xyz.vc.foxanime.R
import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.bus.BusEvent
import xyz.vc.foxanime.idleUntil
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.model.Episode
import xyz.vc.foxanime.model.LinkPlay

/**
 * Playing an episode: AnimePlayer opened as the detail screen opens it, on episodes whose links
 * a locally served Gogoanime page and its gogo-stream embed give; the media is a locally served
 * constant-bitrate MP3 stream of 60 s (Robolectric has no decoder, so only its length plays).
 */
@RunWith(RobolectricTestRunner::class)
class AnimePlayerTest {
    /**
     * A new server for each test instance. It is started in setUp and shut down in tearDown, so
     * its port, and with it base, can differ between tests.
     */
    private val server = MockWebServer()
    /**
     * Server root without the trailing slash, so "$base/ep-a1" has exactly one slash between host
     * and path.
     */
    private lateinit var base: String
    /**
     * A getter rather than a stored value, so it reads the application Robolectric has set up for
     * the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Written on the server's dispatch thread and read on the test thread, so every access
     * synchronizes on the list itself.
     */
    private val requests = mutableListOf<RecordedRequest>()

    /**
     * Registered on the default EventBus during a test to record which BusEvent values the player
     * posts.
     */
    class Events {
        val received = mutableListOf<BusEvent>()

        @Subscribe
        fun onEvent(event: BusEvent) {
            received += event
        }
    }

    /**
     * The order matters. The store is built before any config or preference is touched, and the
     * bundled config loads before the gogoanime entry is overridden. That override needs the
     * server's URL, which exists only after start().
     */
    @Before
    fun setUp() {
        KeyValueStore.builder(app).build()
        // The bundled config, as the app's first start stores it
        AdConfig.loadLocalConfig(app)
        AppPreferences.setChecked(false)
        server.start()
        base = server.url("/").toString().trimEnd('/')
        // Replaces only the gogoanime entry. anime() marks its Anime as AnimeSource.GOGOANIME, so
        // its episode pages resolve against this server.
        AdConfig.loadJsonConfig("""{"gogoanime":"$base"}""")
    }

    @After
    fun tearDown() = server.shutdown()

    /** 60 s (1667 frames of 36 ms) of MPEG-1 layer 3 at 32 kbit/s, 32 kHz, mono (header only, silent data). */
    private fun mp3(): Buffer {
        // The frame length follows from the stated rate: 32,000 bit/s × 0.036 s / 8 = 144 bytes.
        // Only the first four bytes are set, and the rest stay zero.
        val frame = ByteArray(144).also {
            it[0] = 0xFF.toByte(); it[1] = 0xFB.toByte(); it[2] = 0x18; it[3] = 0xC4.toByte()
        }
        // 1667 frames × 36 ms = 60.012 s, which the first test expects to be shown as "01:00".
        return Buffer().apply { repeat(1667) { write(frame) } }
    }

    /** Episode pages e1, e2 ... each with one gogo-stream embed whose ajax gives /videos/<id>.mp4; extra paths win. */
    private fun serve(vararg extra: Pair<String, () -> MockResponse>) {
        // Replaces any earlier dispatcher. The object sees every request the app makes, including
        // the player's media fetches.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Recorded before routing, so overridden routes and 404s are logged too.
                synchronized(requests) { requests += request }
                val path = request.path!!
                // Extras are matched by prefix before the built-in routes. A test can therefore
                // shadow /ep- with a 404, and one "/media/bad" entry covers both bad1 and bad2.
                extra.firstOrNull { path.startsWith(it.first) }?.let { return it.second() }
                // For /streaming.php?id=a1 or /ajax.php?id=a1 this gives a1. A path without "id="
                // comes back whole, but the routes that reach this case do not use the id.
                val id = path.substringAfter("id=").substringBefore("&")
                return when {
                    // Each step carries the id taken from the episode path. /ep-a1 embeds
                    // streaming.php?id=a1, that page lists load.php?id=a1 under gogo-stream, and
                    // ajax.php?id=a1 answers with $base/videos/a1.mp4.
                    path.startsWith("/ep-") -> MockResponse().setBody(
                        """<div class="anime_muti_link"><ul><li><a data-video="$base/streaming.php?id=${path.removePrefix("/ep-")}">Vidstreaming</a></li></ul></div>""")
                    path.startsWith("/streaming.php") -> MockResponse().setBody(
                        """<ul><li class="linkserver" data-video="$base/gogo-stream/load.php?id=$id">Gogo</li></ul>""")
                    path.startsWith("/ajax.php") ->
                        MockResponse().setBody("""{"source":[{"file":"$base/videos/$id.mp4","label":"HD P"}]}""")
                    // Every media path gets the same 60 s MP3 body, whatever its extension.
                    path.startsWith("/videos/") || path.startsWith("/media/") -> MockResponse().setBody(mp3())
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
    }

    /**
     * The episode URLs end in ep-<id>1 and ep-<id>2. anime("a") thus leads to videos/a1.mp4 and
     * videos/a2.mp4.
     */
    private fun anime(id: String) = Anime("$base/category/$id", "Fox $id", "", false, "9",
        animeSource = AnimeSource.GOGOANIME,
        episodes = mutableListOf(Episode("$base/ep-${id}1", "1"), Episode("$base/ep-${id}2", "2")))

    /**
     * Goes through AnimePlayer.start so the Intent extras are the ones a real caller sends. The
     * host activity exists only to capture that Intent.
     */
    private fun open(anime: Anime, position: Int): AnimePlayer {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AnimePlayer.start(host, anime, position)
        val intent: Intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(AnimePlayer::class.java, intent).setup().get()
    }

    private val AnimePlayer.video get() = findViewById<VideoView>(R.id.videoView)

    @Test
    fun playsTheEpisodesLinkWithItsHeadersFromTheStoredPosition() {
        serve()
        val anime = anime("a")
        // 20 s watched of a 60 s first episode is stored before opening, so preparation should
        // seek to 20 s.
        AnimeDbHelper.obtain(app).saveEpisodeProgress(anime, anime.episodes[0], 20_000, 60_000)

        val player = open(anime, 0)
        idleUntil { player.video.videoUri != null }
        assertEquals("$base/videos/a1.mp4", player.video.videoUri.toString())

        // onPrepared enables the controls, shows the length and seeks to the stored position
        idleUntil { player.findViewById<View>(R.id.play).isEnabled }
        assertEquals("01:00", player.findViewById<TextView>(R.id.total).text.toString())
        // A window rather than exactly 20,000, because playback may already have moved past the
        // seek point when this is read.
        assertTrue(player.video.currentPosition in 20_000L until 30_000L)
        val mediaRequest = synchronized(requests) { requests.first { it.path == "/videos/a1.mp4" } }
        // The media request must carry the gogo-stream embed URL as its Referer.
        assertEquals("$base/gogo-stream/load.php?id=a1", mediaRequest.getHeader("Referer"))
    }

    @Test
    fun theNextEpisodeSavesTheProgressOfTheLastAndPlaysFromItsStart() {
        serve()
        val anime = anime("b")
        // Stored at 20 s so that the later check above 21,000 proves the position was saved again
        // from live playback.
        AnimeDbHelper.obtain(app).saveEpisodeProgress(anime, anime.episodes[0], 20_000, 60_000)
        // Registered before the player opens so events from the switch are caught. The finally
        // block unregisters it even when an assertion fails, so it cannot take later tests'
        // events.
        val events = Events().also { EventBus.getDefault().register(it) }
        try {
            val player = open(anime, 0)
            idleUntil { player.findViewById<View>(R.id.play).isEnabled }
            // Playback has to pass 21 s first, or the saved position could not be told apart from
            // the 20 s stored above.
            idleUntil { player.video.currentPosition > 21_000 }

            player.onNext(player.findViewById(R.id.next))
            idleUntil { player.video.videoUri.toString() == "$base/videos/b2.mp4" }
            val db = AnimeDbHelper.obtain(app)
            assertTrue(db.getWatchPosition(anime.episodes[0]) > 21_000)
            idleUntil { db.getLastEpisode(anime.id) == anime.episodes[1].id }
            // Under 10 s shows that episode 2 starts near its beginning instead of taking over
            // episode 1's position.
            assertTrue(player.video.currentPosition < 10_000)
            assertTrue(BusEvent.UPDATE_PROGRESS_PLAY_EPISODES in events.received)
            assertTrue(BusEvent.CHANGED_CURRENT_EPISODE in events.received)
        } finally {
            EventBus.getDefault().unregister(events)
        }
    }

    @Test
    fun onMobileDataTheFirstLinkOf360pOrMorePlaysAndAFailingOneStepsUpSkippingDuplicates() {
        // the anime's own source has nothing; the links come as a loader delivers them
        serve("/ep-" to { MockResponse().setResponseCode(404) },
            "/media/bad" to { MockResponse().setBody("not a video") })
        val player = open(anime("c"), 0)
        idleUntil { true }

        // Ordered by quality, the links are 240, 360 (bad1), 480 (bad2), 720 and 1080 (bad1
        // again). Play starts at 360, the lowest at or above 360. Each failure steps up, so bad1
        // and bad2 fail and 720 is what ends up playing.
        player.onLinksLoaded(listOf(LinkPlay("$base/media/720.mp3", "A", 720), LinkPlay("$base/media/bad1", "B", 360),
            LinkPlay("$base/media/bad2", "C", 480), LinkPlay("$base/media/bad1", "B", 1080), LinkPlay("$base/media/240.mp3", "D", 240)))
        // Checked right after the call, so the first link is set synchronously by onLinksLoaded.
        assertEquals("$base/media/bad1", player.video.videoUri.toString())
        assertEquals("360", player.findViewById<TextView>(R.id.quality).text.toString())

        idleUntil { player.video.videoUri.toString() == "$base/media/720.mp3" }
        assertEquals("720", player.findViewById<TextView>(R.id.quality).text.toString())
        // Each failed link shows the retry_another_link toast before the next link is tried.
        assertEquals(app.getString(R.string.retry_another_link), ShadowToast.getTextOfLatestToast())
        idleUntil { player.findViewById<View>(R.id.play).isEnabled }
    }

    @Test
    fun reopenedOnAnotherAnimeItPlaysThatAnimesLinkNotTheLastOnes() {
        serve()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AnimePlayer.start(host, anime("e"), 0)
        // The controller is kept rather than the activity, so newIntent can deliver a second
        // Intent to the same player.
        val player = Robolectric.buildActivity(AnimePlayer::class.java, shadowOf(host).nextStartedActivity).setup()
        idleUntil { player.get().video.videoUri.toString() == "$base/videos/e1.mp4" }

        AnimePlayer.start(host, anime("f"), 0)
        // The same instance receives anime f and must switch to f1 rather than keep e1's link.
        player.newIntent(shadowOf(host).nextStartedActivity)
        idleUntil { player.get().video.videoUri.toString() == "$base/videos/f1.mp4" }
    }

    @Test
    fun openedOnAnotherEpisodeThanTheLastPlayedItOffersToContinueThere() {
        serve()
        val anime = anime("d")
        // Episode 2 (index 1) is stored as last played, while open asks for index 0, so the player
        // asks before loading anything.
        AnimeDbHelper.obtain(app).setRecentPlay(anime.copy(), anime.episodes[1].id, true)

        val player = open(anime, 0)
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(dialog.isShowing)
        // No video is set while the dialog waits for an answer.
        assertEquals(null, player.video.videoUri)
        // Accepting moves to the stored episode, so d2 plays and the subtitle reads "Episode 2".
        dialog.getActionButton(WhichButton.POSITIVE).performClick()

        idleUntil { player.video.videoUri != null }
        assertEquals("$base/videos/d2.mp4", player.video.videoUri.toString())
        assertEquals("${app.getString(R.string.episode)} 2", player.supportActionBar!!.subtitle)
    }
}
