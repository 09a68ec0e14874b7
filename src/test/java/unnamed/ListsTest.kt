/*
 * Drives MainActivity under Robolectric against one local MockWebServer and checks what its lists
 * show. Each test puts bodies into pages, keyed by exact request path, and launches the activity
 * on a bottom-bar tab. It then uses page to wait for a fragment's view and texts to read the bound
 * rows. The dispatcher installed in setUp records every requested path, so tests can also assert
 * which requests were made or not made. Data the first load needs, such as AnimeDbHelper rows or a
 * served config, is put in place before the activity is launched.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import io.paperdb.Paper
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import xyz.vc.foxanime.R
import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.idleUntil
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.model.Category
import xyz.vc.foxanime.view.AnimeByCategoryActivity
import xyz.vc.foxanime.view.DetailAnimeActivity
import xyz.vc.foxanime.view.MainActivity

/**
 * The launcher's lists: the library pages over AnimeDbHelper, the AnimeHay series, a source's
 * categories and the anime of one, and the ranking paging rules, from pages served locally.
 */
@RunWith(RobolectricTestRunner::class)
class ListsTest {
    companion object {
        // One server for the class: the site clients keep the first base URL they were given.
        // R.string.config_url points at this port.
        val server = MockWebServer().apply { start(18765) }
        /**
         * Has no trailing slash, so "$base/phim-bo" yields the request path "/phim-bo" that pages
         * is keyed by; the same value is handed to AdConfig for all three sites in setUp.
         */
        val base = server.url("/").toString().trimEnd('/')
    }

    /**
     * Bodies keyed by the full request path including any query, e.g. "/topanime.php?type=tv"; a
     * path not present is answered with 404. JUnit makes a new instance per test, so each test
     * starts with an empty map.
     */
    private val pages = mutableMapOf<String, String>()
    /**
     * Written from the server's dispatch threads and read from the test thread, hence
     * synchronized. Holds every path in order of arrival, whether it was served or not.
     */
    private val requested = java.util.Collections.synchronizedList(mutableListOf<String>())

    @Before
    fun setUp() {
        // The key-value store and Paper are set up before any activity is built, and AdConfig
        // points the myanimelist, gogoanime and animehay entries at the local server.
        val app = RuntimeEnvironment.getApplication()
        KeyValueStore.builder(app).build()
        Paper.init(app)
        AdConfig.loadJsonConfig("""{"myanimelist":"$base","gogoanime":"$base","animehay":"$base"}""")
        // Replaced in each test because the server outlives the test instance; the new dispatcher
        // closes over this test's pages and requested, not a previous test's.
        server.dispatcher = object : Dispatcher() {
            // The path is recorded before the lookup, so a 404 still shows up in requested; the
            // ranking test relies on this to see the unserved next and airing pages being asked
            // for.
            override fun dispatch(request: RecordedRequest): MockResponse =
                pages[request.path.also { requested.add(it!!) }]?.let { MockResponse().setBody(it) }
                    ?: MockResponse().setResponseCode(404)
        }
    }

    /**
     * setup() runs the activity through create, start and resume. The movie tab is left as
     * launched; any other id is selected on the bottom bar.
     */
    private fun launch(tabId: Int): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        if (tabId != R.id.tab_movie) activity.findViewById<BottomNavigationView>(R.id.bottomBar).selectedItemId = tabId
        return activity
    }

    /** The view of the page of type F, once the pagers have made it. */
    private inline fun <reified F : Fragment> MainActivity.page(): View = page(F::class.java)

    /**
     * Looks one level deep: top-level fragments and their direct children, which covers pages held
     * by a pager inside a tab fragment. idleUntil waits until one with a view exists; single()
     * then fails if two live pages of the type are found.
     */
    private fun MainActivity.page(type: Class<out Fragment>): View {
        fun pages() = supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filter { type.isInstance(it) && it.view != null }
        idleUntil { pages().isNotEmpty() }
        return pages().single().requireView()
    }

    /**
     * Reads only rows that have a bound view holder; positions not laid out, and rows without a
     * view of that id, are dropped by mapNotNull. In the categories list, header rows lack
     * R.id.category, so texts(R.id.header) gives two entries and texts(R.id.category) three.
     */
    private fun View.texts(id: Int): List<String> {
        val list = findViewById<RecyclerView>(R.id.list)
        return (0 until list.adapter!!.itemCount).mapNotNull {
            list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(id)?.text?.toString()
        }
    }

    /**
     * The "12" and 3 given here are expected back as "3/12" in the favourites page's episode
     * column.
     */
    private fun anime(id: String, title: String) = Anime(id, title, "", false, "8.1", "12", 3)

    @Test
    fun libraryPagesListFavouritesRecentAndSubscribed() {
        // Each library list gets one row before launch, so each page's first load finds it.
        val db = AnimeDbHelper.obtain(RuntimeEnvironment.getApplication())
        db.setFavourite(anime("fav", "Favourite One"), true)
        db.setRecentPlay(anime("recent", "Recent One"), "ep1", true)
        db.setSubscribed(anime("sub", "Subscribed One"), true)
        val activity = launch(R.id.tab_favorites)

        val favourites = activity.page<FavoriteFragment>()
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        // Tab titles in pager order; pager positions 0, 1 and 2 are used below for these three
        // pages.
        assertEquals(listOf("Favourites", "Recent", "Subscribed"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        idleUntil { favourites.texts(R.id.title).isNotEmpty() }
        assertEquals(listOf("Favourite One"), favourites.texts(R.id.title))
        assertEquals(listOf("3/12"), favourites.texts(R.id.episode))

        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        // Moving the pager makes the next page; page<RecentFragment> then waits for its view.
        pager.currentItem = 1
        val recent = activity.page<RecentFragment>()
        idleUntil { recent.texts(R.id.title).isNotEmpty() }
        assertEquals(listOf("Recent One"), recent.texts(R.id.title))
        pager.currentItem = 2
        val subscribed = activity.page<NotificationMovieFragment>()
        idleUntil { subscribed.texts(R.id.title).isNotEmpty() }
        assertEquals(listOf("Subscribed One"), subscribed.texts(R.id.title))

        // A tap on the favourite opens its detail screen
        pager.currentItem = 0
        idleUntil { favourites.texts(R.id.title).isNotEmpty() }
        // A holder exists at position 0 because idleUntil just above waited for a bound row.
        favourites.findViewById<RecyclerView>(R.id.list).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Robolectric records the intent instead of starting it; the anime travels as a Parcelable
        // extra named "anime".
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(DetailAnimeActivity::class.java.name, started.component!!.className)
        assertEquals("fav", started.getParcelableExtra<Anime>("anime")!!.id)

        // Once removed, the favourite is gone from the page
        db.setFavourite(anime("fav", "Favourite One"), false)
        // A new activity is launched so the page reads the database again after the removal.
        val emptied = launch(R.id.tab_favorites).page<FavoriteFragment>()
        // Waits for the empty view rather than for rows, since there are none to wait for.
        idleUntil { emptied.findViewById<View>(R.id.noContent).visibility == View.VISIBLE }
        assertEquals(emptyList<String>(), emptied.texts(R.id.title))
        assertEquals("No favourite anime yet", emptied.findViewById<TextView>(R.id.empty_text).text.toString())
    }

    @Test
    fun seriesListPagesThroughAnimeHayPages() {
        // Builds one series card in the site's markup; its link and image point under $base.
        fun item(slug: String, title: String, eps: String) = """<div class="movie-item"><a href="$base/thong-tin-phim/$slug.html">
            <img src="$base/$slug.jpg"><div class="name-movie">$title</div></a><div class="score">8.0</div>
            <div class="episode-latest">$eps</div></div>"""
        // Page 1 marks link 1 active and offers link 2, so a second page is fetched; page 2 marks
        // its own link active with nothing after it, so loading stops there.
        pages["/phim-bo"] = item("naruto", "Naruto (2002)", "220/220") + item("bleach", "Bleach", "12/???") +
            """<div class="pagination"><a class="active_page" href="$base/phim-bo">1</a><a href="$base/phim-bo/trang-2">2</a></div>"""
        pages["/phim-bo/trang-2"] = item("gintama", "Gintama", "5/51") +
            """<div class="pagination"><a href="$base/phim-bo">1</a><a class="active_page" href="$base/phim-bo/trang-2">2</a></div>"""
        val series = launch(R.id.tab_movie).page<AnimeSeriesFragment>()

        // Waits until rows from both pages are bound.
        idleUntil { series.texts(R.id.title).size == 3 }
        // The "(2002)" year suffix is expected stripped from the title.
        assertEquals(listOf("Naruto", "Bleach", "Gintama"), series.texts(R.id.title))
        // "12/???" with an unknown total is expected to show as "Ep 12"; known totals keep their
        // "current/total" form.
        assertEquals(listOf("220/220", "Ep 12", "5/51"), series.texts(R.id.episode))
        // Exactly two series requests in order: page 1 is not fetched again and no third page is
        // asked for.
        assertEquals(listOf("/phim-bo", "/phim-bo/trang-2"), requested.filter { it.startsWith("/phim-bo") })
    }

    @Test
    fun categoriesOfTheSourceAreCachedAndOpenTheCategorysAnime() {
        // The served config names the source, which the next start's Categories page shows
        pages["/config"] = """{"source_anime":"myanimelist"}"""
        // The first launch fetches /config; idleUntil holds until the source preference it sets
        // has changed.
        launch(R.id.tab_movie)
        idleUntil { AppPreferences.getAnimeSource() == AnimeSource.MYANIMELIST }
        // Served only once the source is set, for the next launch's Categories page.
        pages["/anime.php"] = """<div class="anime-manga-search">
            <div class="normal_header">Genres</div><div class="genre-link">
              <a class="genre-name-link" href="/anime/genre/1/Action">Action (4,521)</a>
              <a class="genre-name-link" href="/anime/genre/4/Comedy">Comedy (7,000)</a></div>
            <div class="normal_header">Themes</div><div class="genre-link">
              <a class="genre-name-link" href="/anime/genre/38/Military">Military (300)</a></div></div>"""
        // Second launch: the Categories page now asks the site for the sections.
        val categories = launch(R.id.tab_movie).page<CategoryListFragment>()
        idleUntil { categories.texts(R.id.category).size == 3 }
        assertEquals(listOf("Genres", "Themes"), categories.texts(R.id.header))
        assertEquals(listOf("Action", "Comedy", "Military"), categories.texts(R.id.category))

        // A second start within three days shows the cached sections without asking the site
        requested.clear()
        val activity = launch(R.id.tab_movie)
        val cached = activity.page<CategoryListFragment>()
        idleUntil { cached.texts(R.id.category).size == 3 }
        assertEquals(listOf("Action", "Comedy", "Military"), cached.texts(R.id.category))
        // requested was cleared before this third launch, so any "/anime.php" here would have come
        // from it.
        assertEquals(0, requested.count { it == "/anime.php" })

        // A tap opens the anime of that category: the genre page, listed like a season
        val list = cached.findViewById<RecyclerView>(R.id.list)
        // Rows are header Genres, Action, Comedy, header Themes, Military, so position 2 is
        // Comedy; its id is the genre link's href.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(AnimeByCategoryActivity::class.java.name, started.component!!.className)
        val category = started.getParcelableExtra<Category>("category")!!
        assertEquals("/anime/genre/4/Comedy", category.id)

        // Served before the activity is built, since it loads its list during setup.
        pages["/anime/genre/4/Comedy"] = """<div class="seasonal-anime"><a class="link-title" href="$base/anime/20">Gintama (2006)</a>
            <img data-src="$base/g.jpg"><div class="eps">201 eps</div><span class="remain-time">Apr 2006</span>
            <div class="info">TV</div><span class="score">9.0</span></div>"""
        // Built from the captured intent so it receives the same category extra.
        val byCategory = Robolectric.buildActivity(AnimeByCategoryActivity::class.java, started).setup().get()
        // The screen title is expected to be the category's title.
        assertEquals("Comedy", byCategory.title.toString())
        val animeList = byCategory.supportFragmentManager.fragments.single().requireView()
        idleUntil { animeList.texts(R.id.title).isNotEmpty() }
        // "(2006)" is expected stripped, as in the series list.
        assertEquals(listOf("Gintama"), animeList.texts(R.id.title))
    }

    @Test
    fun categoryOfAnotherSourceListsItsPageThroughTheLoader() {
        pages["/genre/action"] = """<ul class="items"><li><a href="/category/naruto"><img src="$base/n.jpg"></a>
            <p class="name">Naruto (Dub)</p><p class="released">Released: 2002</p></li></ul>"""
        val main = launch(R.id.tab_movie)
        // The category carries a full URL and the GOGOANIME source, so its page is requested as
        // "/genre/action" on the local server.
        AnimeByCategoryActivity.start(main, Category("$base/genre/action", "Action", CategoryColors.randomColorCategory(), AnimeSource.GOGOANIME))
        val byCategory = Robolectric.buildActivity(AnimeByCategoryActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()

        val animeList = byCategory.supportFragmentManager.fragments.single().requireView()
        idleUntil { animeList.texts(R.id.title).isNotEmpty() }
        // "(Dub)" is expected dropped from the title.
        assertEquals(listOf("Naruto"), animeList.texts(R.id.title))
    }

    @Test
    fun rankingNextPageKeepsItsListTypeAndAFailedPageShowsTheEmptyList() {
        // The relative "next" href resolves against "/topanime.php?type=tv" to
        // "/topanime.php?type=tv&limit=50", keeping type=tv; that page is not served and gets 404.
        pages["/topanime.php?type=tv"] = """<table><tr class="ranking-list"><td><a href="$base/anime/5"><img data-src="$base/5.jpg"></a>
            <h3>Monster</h3><div class="information">TV (74 eps)</div><span class="score-label">8.9</span></td></tr></table>
            <a class="next" href="?type=tv&limit=50">Next 50</a>"""
        val activity = launch(R.id.tab_rank)
        // Position 1 of the ranking pager holds the TV list; this pager's id is viewpager, not the
        // library's viewPager.
        activity.findViewById<ViewPager>(R.id.viewpager).currentItem = 1

        // Waiting for the next-page request shows that the first page was parsed and that paging
        // went on with its list type.
        idleUntil { requested.contains("/topanime.php?type=tv&limit=50") }
        val topTv = activity.page<TopAnimeFragment2>()
        idleUntil { topTv.texts(R.id.title).isNotEmpty() }
        // The 404 on the next page leaves the first page's row in place.
        assertEquals(listOf("Monster"), topTv.texts(R.id.title))

        // The airing list's page is not served: nothing to show, and the list says so
        val airing = activity.page<TopAiringFragment>()
        // The request alone is not enough: the empty view is checked only once refreshing has
        // stopped, that is, after the failed load has finished.
        idleUntil { requested.contains("/topanime.php?type=airing") && !airing.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing }
        assertEquals(View.VISIBLE, airing.findViewById<View>(R.id.noContent).visibility)
        assertEquals("No anime here yet", airing.findViewById<TextView>(R.id.empty_text).text.toString())
    }
}
