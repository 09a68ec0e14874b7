/*
 * Tests SearchActivity under Robolectric, with AnimeHay and Kickass search pages served by a local
 * MockWebServer, covering the per-source result tabs, the source picker dialog and the keyword
 * history. setUp sets the base URLs and the searched sources in AdConfig, and installs a
 * dispatcher that logs each path and answers from pages, or with 404. Every screen is opened
 * through open(), which records its controller so that tearDown can pause, stop and destroy each
 * one. A search types into inputSearch and sends the keyboard's search action, and the test then
 * waits with idleUntil for the badges or rows it checks.
 */
package xyz.vc.foxanime.view

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.checkItems
import com.afollestad.materialdialogs.list.getListAdapter
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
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
import org.robolectric.shadows.ShadowDialog
import unnamed.AdConfig
import unnamed.AnimeDbHelper
import unnamed.AppPreferences
import unnamed.KeyValueStore
import xyz.vc.foxanime.R
import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.idleUntil

/**
 * The search screen over two sources (AnimeHay and Kickass) served locally, and its keyword history.
 */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    companion object {
        // One server for the class: the site clients keep the first base URL they were given.
        val server = MockWebServer().apply { start() }
        val base = server.url("/").toString().trimEnd('/')
    }

    private val pages = mutableMapOf<String, String>()
    private val requested = java.util.Collections.synchronizedList(mutableListOf<String>())
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        KeyValueStore.builder(app).build()
        // sources_search lists the sources in tab order: ANIMEHAY first, then KICKASSANIME.
        AdConfig.loadJsonConfig("""{"animehay":"$base","kickassanime":"$base","sources_search":"ANIMEHAY,KICKASSANIME"}""")
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                pages[request.path.also { requested.add(it!!) }]?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
        }
    }

    private val opened = mutableListOf<ActivityController<SearchActivity>>()

    // The event bus outlives a test: screens left open would still take later tests' searches.
    @After
    fun tearDown() = opened.forEach { it.pause().stop().destroy() }

    private fun open() = Robolectric.buildActivity(SearchActivity::class.java).also { opened.add(it) }.setup().get().also { idleUntil { true } }

    private fun SearchActivity.search(text: String) {
        findViewById<EditText>(R.id.inputSearch).apply {
            setText(text)
            // The text is set first so that the search action, sent as the keyboard would send it,
            // reads the new keyword.
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
    }

    /**
     * Reads the given text view from each bound row; rows without a view holder are skipped.
     */
    private fun RecyclerView.texts(id: Int): List<String> = (0 until adapter!!.itemCount).mapNotNull {
        findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(id)?.text?.toString()
    }

    @Test
    fun keywordSearchedShowsEachSourcesResultsWithTheirCountAndIsSaved() {
        // This AnimeHay page has one result, so its tab's badge should read 1.
        pages["/tim-kiem/naruto.html"] = """<div class="movie-item"><a href="$base/thong-tin-phim/naruto.html"><img src="n.jpg">
            <div class="name-movie">Naruto</div></a><div class="episode-latest">220/220</div></div>"""
        // Kickass gives its results as a JSON array inside a script. Two entries mean its badge
        // should read 2 and its list should show both names in this order.
        pages["/search?q=naruto"] = """<script>var animes = [{"slug":"/anime/naruto-1","name":"Naruto","image":"$base/img/","poster":"n.jpg"},{"slug":"/anime/boruto-2","name":"Boruto","image":"$base/img/","poster":"b.jpg"}];</script>"""
        val activity = open()
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        val pager = activity.findViewById<ViewPager>(R.id.viewpager)

        // The keyword is padded with spaces, yet the requested paths and the saved keyword are
        // both the trimmed "naruto".
        activity.search(" naruto ")
        // Both badges being visible shows that both sources have answered.
        idleUntil { (0..1).all { tabs.getTabAt(it)?.badge?.isVisible == true } }

        assertEquals(View.VISIBLE, pager.visibility)
        assertEquals(View.VISIBLE, tabs.visibility)
        assertEquals(listOf(AnimeSource.ANIMEHAY, AnimeSource.KICKASSANIME).map { it.animeSourceCode }, (0..1).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(listOf(1, 2), (0..1).map { tabs.getTabAt(it)!!.badge!!.number })
        // Sorting by the position argument makes lists[0] AnimeHay's and lists[1] Kickass's,
        // whatever order the fragment manager keeps.
        val lists = activity.supportFragmentManager.fragments.sortedBy { it.requireArguments().getInt("position") }
            .map { it.requireView().findViewById<RecyclerView>(R.id.list) }
        // The badges can show before the rows are bound, so the test also waits for each list's
        // first row and for Kickass's second item.
        idleUntil { lists.all { it.findViewHolderForAdapterPosition(0) != null } && lists[1].adapter!!.itemCount == 2 }
        assertEquals(listOf("Naruto"), lists[0].texts(R.id.title))
        assertEquals(listOf("Naruto", "Boruto"), lists[1].texts(R.id.title))
        // The newest keyword is expected first in getKeywords.
        assertEquals("naruto", AnimeDbHelper.obtain(app).getKeywords().first())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.keywordsView).visibility)
    }

    @Test
    fun sourcePickedInTheDialogIsTheOneSearchedNext() {
        pages["/search.html?keyword=bleach"] = """<ul class="items"><li><a href="/category/bleach"><img src="b.png"></a>
            <p class="name"><a>Bleach</a></p><p class="released">Released: 2004</p></li></ul>"""
        // Adds gogoanime's base URL so that the source picked below is served by the local server.
        AdConfig.loadJsonConfig("""{"gogoanime":"$base"}""")
        val activity = open()
        activity.findViewById<EditText>(R.id.inputSearch).setText("bleach")

        activity.findViewById<View>(R.id.selectSourceSearch).performClick()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        // Checks the last item in the list. After confirming, the saved search sources are
        // expected to be GOGOANIME alone.
        dialog.checkItems(intArrayOf(dialog.getListAdapter()!!.itemCount - 1))
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        idleUntil { tabs.getTabAt(0)?.badge?.isVisible == true }

        assertEquals(listOf(AnimeSource.GOGOANIME), AppPreferences.getSourceSearch())
        assertEquals(1, activity.findViewById<ViewPager>(R.id.viewpager).adapter!!.count)
        // With a single source the tab strip is hidden, though its one tab still carries the count
        // badge.
        assertEquals(View.GONE, tabs.visibility)
        assertEquals(1, tabs.getTabAt(0)!!.badge!!.number)
        // Only the picked source was queried; neither AnimeHay nor Kickass received a request.
        assertEquals(listOf("/search.html?keyword=bleach"), requested.toList())
    }

    @Test
    fun blankKeywordChangesNothing() {
        // The stored list is taken before the screen opens, so the check compares against what was
        // already there rather than against an empty list.
        val before = AnimeDbHelper.obtain(app).getKeywords()
        val activity = open()

        // Only spaces: once trimmed this is empty, so no request is made, no keyword is saved and
        // the history stays in view.
        activity.search("   ")
        idleUntil { true }

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.keywordsView).visibility)
        assertEquals(before, AnimeDbHelper.obtain(app).getKeywords())
        assertTrue(requested.isEmpty())
    }

    @Test
    fun removedKeywordStaysRemoved() {
        val db = AnimeDbHelper.obtain(app)
        // Both keywords are saved before the screen opens, so the history list shows them as soon
        // as it starts.
        db.saveKeyword("bleach")
        db.saveKeyword("one piece")
        val activity = open()
        val keywords = activity.findViewById<RecyclerView>(R.id.keywordsView)
        idleUntil { keywords.texts(R.id.keyword).containsAll(listOf("bleach", "one piece")) }

        // The bleach row is found by its text rather than by its position.
        val row = (0 until keywords.adapter!!.itemCount).map { keywords.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<TextView>(R.id.keyword).text == "bleach" }
        row.findViewById<View>(R.id.removeKeyword).performClick()
        idleUntil { "bleach" !in keywords.texts(R.id.keyword) }

        // The removal reaches the database, not just the adapter.
        assertFalse(db.hasKeyword("bleach"))
        // A new screen reloads the history from the database. Waiting for "one piece" makes sure
        // the list has loaded before the absence of bleach is checked.
        val reopened = open().findViewById<RecyclerView>(R.id.keywordsView)
        idleUntil { "one piece" in reopened.texts(R.id.keyword) }
        assertFalse("bleach" in reopened.texts(R.id.keyword))
    }
}
