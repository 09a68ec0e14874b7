/*
 * Boots MainActivity under Robolectric against a local MockWebServer and checks the bottom bar and
 * title tabs, the paged ranking list, start-up config handling and the Drive sync switch. setUp
 * points the site base URLs in AdConfig at the server. It also installs a dispatcher that records
 * every requested path and answers from the pages map, or with 404 when a path has no entry. Each
 * test fills pages before building the activity, then waits with idleUntil for the loads the
 * activity starts in the background.
 */
package xyz.vc.foxanime.view

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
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
import unnamed.AppPreferences
import unnamed.AppSettings
import unnamed.CategoryListFragment
import unnamed.KeyValueStore
import unnamed.TopAnimeFragment
import xyz.vc.foxanime.R
import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.databackupservice.BackupDataService
import xyz.vc.foxanime.idleUntil
import xyz.vc.foxanime.model.Anime

/**
 * The launcher: its tabs, and the ranking list paged from MyAnimeList pages served locally.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    companion object {
        // One server for the class: the site clients keep the first base URL they were given.
        val server = MockWebServer().apply { start() }
        /**
         * trimEnd drops the trailing slash of server.url("/"), so "$base/anime/1" keeps a single
         * slash.
         */
        val base = server.url("/").toString().trimEnd('/')
    }

    /**
     * Maps a request path, including its query, to a response body; any path missing here gets a
     * 404.
     */
    private val pages = mutableMapOf<String, String>()
    /**
     * This is synchronized because MockWebServer dispatches on its own threads while the test
     * thread reads the list.
     */
    private val requested = java.util.Collections.synchronizedList(mutableListOf<String>())

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        KeyValueStore.builder(app).build()
        Paper.init(app)
        AdConfig.loadJsonConfig("""{"myanimelist":"$base","gogoanime":"$base","animehay":"$base"}""")
        server.dispatcher = object : Dispatcher() {
            // request.path carries the query string, so "/topanime.php?limit=2" is a key of its
            // own. The path is recorded before the lookup, so 404s are logged too.
            override fun dispatch(request: RecordedRequest): MockResponse =
                pages[request.path.also { requested.add(it!!) }]?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
        }
    }

    /**
     * Builds one ranking-table row. Rank 2 gives the link $base/anime/2, the image
     * $base/img/2.jpg, the heading "Steins (TV)" and the score 8.2. The list is expected to show
     * the title without " (TV)".
     */
    private fun rankingRow(rank: Int, title: String) = """<tr class="ranking-list"><td>$rank</td>
        <td><a href="$base/anime/$rank"><img data-src="$base/img/$rank.jpg"></a>
        <h3>$title (TV)</h3><div class="information">TV (24 eps)</div></td>
        <td><span class="score-label">8.${rank}</span></td></tr>"""

    /**
     * Only rows with a bound view holder are read, so rows that are not laid out are dropped by
     * mapNotNull.
     */
    private fun RecyclerView.titles(): List<String> = (0 until adapter!!.itemCount).mapNotNull {
        findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.title)?.text?.toString()
    }

    @Test
    fun launcherShowsItsTabsAndTheRankingPagesOn() {
        // The first page's next link is relative ("?limit=2"), so the follow-up request goes to
        // /topanime.php?limit=2. That page has no next link.
        pages["/topanime.php"] = "<table>${rankingRow(1, "Fullmetal")}${rankingRow(2, "Steins")}</table><a class=\"next\" href=\"?limit=2\">Next</a>"
        pages["/topanime.php?limit=2"] = "<table>${rankingRow(3, "Gintama")}</table>"
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        val bottomBar = activity.findViewById<BottomNavigationView>(R.id.bottomBar)
        assertEquals(listOf("Home", "Ranking", "Library", "Settings"), (0 until bottomBar.menu.size()).map { bottomBar.menu.getItem(it).title.toString() })
        val titleTab = activity.findViewById<TabLayout>(R.id.titleTab)
        fun tabTitles() = (0 until titleTab.tabCount).map { titleTab.getTabAt(it)!!.text.toString() }
        assertEquals(listOf("Categories", "Series"), tabTitles())

        // Setting selectedItemId switches section the way a tap would, and the title tabs are
        // expected to change with it.
        bottomBar.selectedItemId = R.id.tab_rank
        assertEquals(listOf("Top anime", "Top TV", "Top airing", "Seasonal"), tabTitles())
        assertEquals(0, activity.findViewById<ViewPager>(R.id.viewpager).currentItem)

        // single() fails if the ranking fragment is missing or has been added more than once.
        val ranking = activity.supportFragmentManager.fragments.filterIsInstance<TopAnimeFragment>().single()
        val list = ranking.requireView().findViewById<RecyclerView>(R.id.list)
        // The whole first page is in view, so its end is reached and the next page is appended;
        // that one has no next link, so paging ends there
        idleUntil { list.titles().size == 3 }
        assertEquals(listOf("Fullmetal", "Steins", "Gintama"), list.titles())
        // Requests with a type= query are filtered out, so only the untyped list is checked: each
        // of its two pages must be fetched once, in this order.
        assertEquals(listOf("/topanime.php", "/topanime.php?limit=2"), requested.filter { it.startsWith("/topanime.php") && !it.contains("type=") })
        assertEquals(View.VISIBLE, ranking.requireView().findViewById<View>(R.id.shadow).visibility)

        // A tap opens the detail screen of that anime
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(DetailAnimeActivity::class.java.name, started.component!!.className)
        // The Anime passed to the detail screen keeps the row's link as its id.
        val anime = started.getParcelableExtra<Anime>("anime")!!
        assertEquals("$base/anime/2", anime.id)
        assertEquals("Steins", anime.title)
    }

    @Test
    fun startSetsTheContentFlagsOnlyWhenTheConfigListsThisDevice() {
        // Turns the raw UTC offset in milliseconds into hours as a float string; for example,
        // +05:30 gives 19800000 / 3600000 = "5.5".
        val offset = (java.util.TimeZone.getDefault().rawOffset / 3600000f).toString()
        val locale = java.util.Locale.getDefault()
        // Every value comes from the test device itself (a country in the list, the language, the
        // offset and this package), so the device is expected to match.
        AdConfig.loadJsonConfig("""{"sp_ct":"ZZ,${locale.country}","sp_l":"${locale.language}","sp_t":"$offset","package_name":"xyz.vc.foxanime"}""")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The device check finishes after start-up, so the test waits for its flag.
        idleUntil { AppPreferences.isChecked() }
        assertTrue(AppPreferences.isMatchId)
        assertEquals(locale.country, AppPreferences.getCountry())
        // The bundled config is stored too
        assertEquals("gogoanime", AdConfig.getConfigString("source_anime"))

        // Another country and another app's package: both flags fall
        AdConfig.loadJsonConfig("""{"sp_ct":"ZZ","package_name":"other.app"}""")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The flags from the first start are still set, so the wait only ends once the second
        // check has cleared them.
        idleUntil { !AppPreferences.isChecked() }
        assertFalse(AppPreferences.isMatchId)
    }

    @Test
    fun theFetchedConfigsSourceBecomesTheAppsSource() {
        // Starting from a source that differs from the bundled one means the wait below only ends
        // when start-up actually changes it.
        AppPreferences.setAnimeSource(AnimeSource.ANIMEHAY)
        // Nothing is served: the bundled config names gogoanime
        Robolectric.buildActivity(MainActivity::class.java).setup()
        idleUntil { AppPreferences.getAnimeSource() == AnimeSource.GOGOANIME }

        // R.string.config_url points at this port
        val configServer = MockWebServer().apply { start(18765) }
        try {
            configServer.enqueue(MockResponse().setBody("""{"source_anime":"animehay"}"""))
            Robolectric.buildActivity(MainActivity::class.java).setup()
            idleUntil { AppPreferences.getAnimeSource() == AnimeSource.ANIMEHAY }
        } finally {
            // Shutting down in finally releases the fixed port even when the wait above fails.
            configServer.shutdown()
        }
        // The next start's Categories page is AnimeHay's
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val categories = activity.supportFragmentManager.fragments.filterIsInstance<CategoryListFragment>().single()
        // The chosen source reaches the Categories fragment through its arguments, under the
        // anime_source key.
        assertEquals(AnimeSource.ANIMEHAY, categories.requireArguments().getSerializable("anime_source"))
    }

    @Test
    fun settingsKeepDriveSyncOnOnlyAfterASignInAndStartTheBackup() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.bottomBar).selectedItemId = R.id.tab_settings
        val settings = activity.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        val sync = settings.findPreference<SwitchPreferenceCompat>("sync_drive")!!
        // Taps the switch, checks that it started GoogleLoginActivity for a result, answers with
        // the given result code, and returns the stored value of sync_drive.
        fun turnSyncOnAndSignIn(result: Int): Boolean {
            sync.performClick()
            val request = shadowOf(activity).nextStartedActivityForResult
            assertEquals(GoogleLoginActivity::class.java.name, request.intent.component!!.className)
            // The data is null, so only the result code decides whether the switch stays on.
            shadowOf(activity).receiveResult(request.intent, result, null)
            return AppSettings.getPreferences(activity).getBoolean("sync_drive", false)
        }
        // The order matters here: the OK sign-in starts from the off state that the cancelled one
        // left behind.
        assertFalse(turnSyncOnAndSignIn(Activity.RESULT_CANCELED))
        assertTrue(turnSyncOnAndSignIn(Activity.RESULT_OK))

        settings.findPreference<Preference>("backup")!!.performClick()
        // The backup preference starts BackupDataService as a service rather than as an activity.
        assertEquals(BackupDataService::class.java.name, shadowOf(activity).nextStartedService.component!!.className)
    }
}
