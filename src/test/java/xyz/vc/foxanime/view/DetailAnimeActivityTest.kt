/*
 * Opens DetailAnimeActivity from the Intent that DetailAnimeActivity.start sends, and checks what
 * it shows from pages a shared MockWebServer serves out of the pages map. Each test fills that map
 * before opening the screen. Around the screen, it checks the Intents sent to AnimePlayer and
 * CommentActivity, favourites and subscriptions in AnimeDbHelper, the library's FavoriteFragment,
 * the blurred poster background, and episode progress redrawn on a bus event. Every controller
 * opened is kept in opened and torn down after the test.
 */
package xyz.vc.foxanime.view

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import unnamed.AdConfig
import unnamed.AnimeDbHelper
import unnamed.AppPreferences
import unnamed.FavoriteFragment
import unnamed.KeyValueStore
import xyz.vc.foxanime.R
import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.bus.BusEvent
import xyz.vc.foxanime.idleUntil
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.model.Episode

/**
 * The detail screen, opened through DetailAnimeActivity.start's Intent, over an AnimeHay page
 * served locally.
 */
@RunWith(RobolectricTestRunner::class)
class DetailAnimeActivityTest {
    /**
     * Started once when the companion is first used. base, and thus every URL the tests build,
     * stays the same for all tests.
     */
    companion object {
        // One server for the class: the site clients keep the first base URL they were given.
        val server = MockWebServer().apply { start() }
        val base = server.url("/").toString().trimEnd('/')
    }

    /**
     * Maps a request path to a body, and any path not listed gets 404. A fresh map per test
     * instance keeps one test's pages from answering another's requests.
     */
    private val pages = mutableMapOf<String, String>()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        KeyValueStore.builder(app).build()
        // The bundled config, as the app's first start stores it
        AdConfig.loadLocalConfig(app)
        // Set again in every test, because loadLocalConfig above puts back the bundled value.
        AdConfig.loadJsonConfig("""{"animehay":"$base"}""")
        // Looks up pages at request time, so entries added after setUp are still served.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                pages[request.path]?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
        }
    }

    private val opened = mutableListOf<ActivityController<DetailAnimeActivity>>()

    // The event bus outlives a test: screens left open would still take later tests' events.
    @After
    fun tearDown() = opened.forEach { it.pause().stop().destroy() }

    /** Starts the screen the way the app does and builds the activity from the Intent it sent. */
    private fun open(anime: Anime): DetailAnimeActivity {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        DetailAnimeActivity.start(host, anime)
        val intent: Intent = shadowOf(host).nextStartedActivity
        // Added to opened before setup runs, so tearDown destroys the controller even if setup
        // throws partway.
        return Robolectric.buildActivity(DetailAnimeActivity::class.java, intent).also { opened.add(it) }.setup().get()
    }

    /**
     * Rows that are not laid out have no view holder and are dropped, so only the titles of rows
     * on screen are returned.
     */
    private fun RecyclerView.titles(): List<String> = (0 until adapter!!.itemCount).mapNotNull {
        findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.title)?.text?.toString()
    }

    /**
     * The URL follows the pages keys, so anime("one-piece") requests
     * /thong-tin-phim/one-piece.html.
     */
    private fun anime(slug: String, vararg episodes: Episode) =
        Anime("$base/thong-tin-phim/$slug.html", slug, "", false, "", episodes = episodes.toMutableList())

    @Test
    fun openedScreenShowsDetailsAndEpisodesFromItsSource() {
        // Both checks are on, so the episode list and categories are meant to show. The hidden
        // case below turns the first one off.
        AppPreferences.setChecked(true)
        AppPreferences.setMatchId(true)
        // The page gives the title with "(TV)" and lists episodes as 10 then 02. The asserts
        // expect "One Piece", and the episodes ordered as "2" then "10".
        pages["/thong-tin-phim/one-piece.html"] = """<h1 class="heading_movie">One Piece (TV)</h1><div class="head"><img src="op.jpg"></div>
            <div class="desc"><p>Pirates at sea</p></div><div class="update_time">1999</div><div class="score">9.1 - 120</div>
            <div class="list_cate"><a href="/the-loai/action">Action</a></div>
            <div class="list_episode"><a href="/xem-phim/op-tap-10.html">Tập 10</a><a href="/xem-phim/op-tap-2.html">Tập 02</a></div>
            <div class="name_other"><div>Đảo Hải Tặc</div></div>
            <div class="bind_movie"><a href="$base/thong-tin-phim/op-film.html">One Piece Film</a></div>"""
        // Served for the category link above. Its single movie becomes the one suggestion.
        pages["/the-loai/action"] = """<div class="movie-item"><a href="$base/thong-tin-phim/fairy-tail.html"><img src="ft.jpg">
            <div class="name-movie">Fairy Tail</div></a><div class="episode-latest">12/24</div></div>"""

        val activity = open(anime("one-piece"))
        val episodes = activity.findViewById<RecyclerView>(R.id.episodesView)
        // Polls until both episodes are bound.
        idleUntil { (episodes.adapter?.itemCount ?: 0) == 2 }

        assertEquals("One Piece", activity.findViewById<TextView>(R.id.titleAnime).text.toString())
        assertEquals("Pirates at sea", activity.findViewById<TextView>(R.id.detailExpand).text.toString())
        assertEquals("1999", activity.findViewById<TextView>(R.id.yearInfo).text.toString())
        assertTrue(activity.findViewById<TextView>(R.id.categories).text.toString().endsWith("Action"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.episodesContainer).visibility)
        assertEquals(listOf("2", "10"), episodes.titles())
        // The season row comes from the bind_movie link's text.
        assertEquals("One Piece Film", activity.findViewById<RecyclerView>(R.id.seasonsView)
            .let { it.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.season).text.toString() })
        val suggestion = activity.findViewById<RecyclerView>(R.id.suggestion)
        idleUntil { suggestion.adapter != null && suggestion.findViewHolderForAdapterPosition(0) != null }
        assertEquals(listOf("Fairy Tail"), suggestion.titles())

        // a tapped episode plays from that episode
        episodes.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val play = shadowOf(activity).nextStartedActivity
        assertEquals(AnimePlayer::class.java.name, play.component!!.className)
        assertEquals(1, play.getIntExtra("position_episode", -1))
    }

    @Test
    fun aRefreshWhoseEpisodeStepFailsStopsTheSpinner() {
        // this source's episode step fails on an anime that has episodes
        val activity = open(Anime("$base/amp/1", "Amp", "", false, "", animeSource = AnimeSource.ANIMIXPLAY,
            episodes = mutableListOf(Episode("$base/amp/1/ep-1", "1"))))
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        // the user pulls to refresh
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe)
            as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The listener sets refreshing at once. The wait below then needs the failing episode step
        // to clear it.
        assertTrue(swipe.isRefreshing)
        idleUntil { !swipe.isRefreshing }
    }

    @Test
    fun episodesPlayAndCategoriesStayHiddenWhileTheChecksAreOff() {
        // With this check off, the screen hides the episode list, play button and categories, even
        // though the anime has an episode.
        AppPreferences.setChecked(false)
        AppPreferences.setMatchId(true)
        val activity = open(anime("hidden", Episode("$base/xem-phim/h-1.html", "1")))
        idleUntil { true }

        assertEquals(View.GONE, activity.findViewById<View>(R.id.episodesContainer).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.play).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.categories).visibility)
    }

    @Test
    fun togglingFavouriteAndSubscribeStoresThemAndTheLibraryListsTheFavourite() {
        val anime = anime("naruto", Episode("$base/xem-phim/n-1.html", "1"))
        val db = AnimeDbHelper.obtain(app)
        val activity = open(anime)
        val favourite = activity.findViewById<ImageButton>(R.id.addWatchlist)

        // The first click adds the favourite and swaps the icon to the check. The second click
        // removes it and brings back the add icon.
        favourite.performClick()
        assertTrue(db.isFavourite(anime.id))
        assertEquals(listOf("naruto"), db.favourites.filter { it.id == anime.id }.map { it.title })
        assertEquals(R.drawable.ic_check_white_24dp, shadowOf(favourite.drawable).createdFromResId)
        // the library's favourites page lists it
        val library = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = FavoriteFragment()
        library.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val list = page.requireView().findViewById<RecyclerView>(R.id.list)
        idleUntil { "naruto" in list.titles() }

        favourite.performClick()
        assertFalse(db.isFavourite(anime.id))
        assertEquals(R.drawable.ic_add_white_24dp, shadowOf(favourite.drawable).createdFromResId)

        // The notification button stores a subscription for the same anime id.
        activity.findViewById<View>(R.id.notification).performClick()
        assertTrue(db.isSubscribed(anime.id))
    }

    /** A plain 40x60 PNG. */
    private fun png(): ByteArray {
        // Each chunk is a 4-byte big-endian data length, then type plus data, then a CRC-32
        // computed over type plus data.
        fun chunk(type: String, data: ByteArray) = java.io.ByteArrayOutputStream().apply {
            val body = type.toByteArray() + data
            write(java.nio.ByteBuffer.allocate(4).putInt(data.size).array()); write(body)
            write(java.nio.ByteBuffer.allocate(4).putInt(java.util.zip.CRC32().apply { update(body) }.value.toInt()).array())
        }.toByteArray()
        // Each of the 60 rows is a filter byte 0 followed by 40 three-byte pixels, so 60 × (1 +
        // 120) = 7,260 bytes before compression.
        val rows = java.io.ByteArrayOutputStream().apply { repeat(60) { write(0); repeat(40) { write(byteArrayOf(200.toByte(), 80, 40)) } } }
        // 13 bytes: width 40 and height 60 as 4-byte ints, then five single bytes.
        val header = java.nio.ByteBuffer.allocate(13).putInt(40).putInt(60).put(8).put(2).put(0).put(0).put(0).array()
        return byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10) + chunk("IHDR", header) +
            chunk("IDAT", java.util.zip.Deflater().run { setInput(rows.toByteArray()); finish(); ByteArray(4096).let { it.copyOf(deflate(it)) } }) + chunk("IEND", ByteArray(0))
    }

    @Test
    fun posterShowsAndItsBlurredCopyBecomesTheBackground() {
        // Every request, the poster URL included, answers with the same PNG.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                MockResponse().setBody(okio.Buffer().write(png())).setHeader("Content-Type", "image/png")
        }
        val anime = Anime("$base/thong-tin-phim/blue.html", "Blue", "$base/img/blue.png", false, "",
            episodes = mutableListOf(Episode("$base/xem-phim/bl-1.html", "1")))
        val activity = open(anime)
        val root = activity.findViewById<View>(R.id.root)

        // Polls until the root's background is a bitmap drawable holding a bitmap.
        idleUntil { (root.background as? android.graphics.drawable.BitmapDrawable)?.bitmap != null }
        val blurred = (root.background as android.graphics.drawable.BitmapDrawable).bitmap
        // the poster's bitmap (cropped to the view) shrunk to 30 % and blurred, not the bundled fallback
        val poster = activity.findViewById<android.widget.ImageView>(R.id.poster)
        val shown = (poster.drawable as android.graphics.drawable.BitmapDrawable).bitmap
        // The blurred copy is 30 % of the shown bitmap, rounded. For example, 40×60 gives 12×18.
        assertEquals(listOf(Math.round(shown.width * 0.3f), Math.round(shown.height * 0.3f)), listOf(blurred.width, blurred.height))
    }

    @Test
    fun commentsButtonOpensTheAnimesCommentsPage() {
        // The comments page URL is given through commentFacebook.
        val anime = Anime("$base/thong-tin-phim/gintama.html", "Gintama", "", false, "",
            commentFacebook = "$base/comments/gintama", episodes = mutableListOf(Episode("$base/xem-phim/g-1.html", "1")))
        val detail = open(anime)

        detail.findViewById<View>(R.id.comments).performClick()
        val intent = shadowOf(detail).nextStartedActivity
        val comments = Robolectric.buildActivity(CommentActivity::class.java, intent).setup().get()

        // The comments screen loads the URL carried in the Intent from the detail screen.
        assertEquals("$base/comments/gintama", shadowOf(comments.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }

    @Test
    fun progressSavedByThePlayerShowsOnItsEpisodeWhenTheBusSaysSo() {
        AppPreferences.setChecked(true)
        AppPreferences.setMatchId(true)
        val first = Episode("$base/xem-phim/b-1.html", "1")
        val anime = anime("bleach", first, Episode("$base/xem-phim/b-2.html", "2"))
        val activity = open(anime)
        val episodes = activity.findViewById<RecyclerView>(R.id.episodesView)
        idleUntil { episodes.findViewHolderForAdapterPosition(0) != null }
        fun progressOfFirst() =
            episodes.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.widget.ProgressBar>(R.id.progress)

        // No progress is stored yet, so the bar stays invisible.
        assertEquals(View.INVISIBLE, progressOfFirst().visibility)
        // 30 s of 120 s is 25 %, the value the row's bar must show once the event arrives.
        AnimeDbHelper.obtain(app).saveEpisodeProgress(anime, first, 30_000, 120_000)
        // Posted directly, so the redraw depends on the bus event and not on the player.
        EventBus.getDefault().post(BusEvent.UPDATE_PROGRESS_PLAY_EPISODES)
        idleUntil { progressOfFirst().visibility == View.VISIBLE }
        assertEquals(25, progressOfFirst().progress)
    }
}
