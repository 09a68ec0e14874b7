/*
 * Builds the launcher screen. At creation it starts the remote config load, the ad SDK and the
 * new-movie job, then shows the pages of the bottom bar's selected tab. Each bottom tab maps in
 * pages to an ordered list of a title resource and a fragment factory. showPages puts a new pager
 * adapter over that list and links the title strip to it. In the callback given to the config
 * load, checkContent stores the device country and the checked and matched flags, and the anime
 * source named by the config is saved.
 */
package xyz.vc.foxanime.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import java.util.Locale
import java.util.TimeZone
import unnamed.AdConfig
import unnamed.AdSdkInitializer
import unnamed.AnimeSeriesFragment
import unnamed.ApiClient
import unnamed.AppPreferences
import unnamed.SeasonalAnimeFragment
import unnamed.TabsFragment
import unnamed.TopAiringFragment
import unnamed.TopAnimeFragment
import unnamed.TopAnimeFragment2
import unnamed.createSourceFragment
import xyz.vc.foxanime.R
import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.job.PushNewMovieJob

/**
 * The launcher: bottom tabs for the source's lists, the rankings, the library and the settings,
 * each showing its pages in a tabbed view pager.
 */
class MainActivity : BaseActivity() {

    /**
     * Keyed by bottom bar item id. Each page is a title string resource paired with a lambda, so a
     * fragment is built only when the pager asks for that position. A tab id missing here makes
     * showPages throw NoSuchElementException.
     */
    private val pages: Map<Int, List<Pair<Int, () -> Fragment>>> = mapOf(
        R.id.tab_movie to listOf(
            R.string.title_categories to { createSourceFragment() },
            R.string.title_series to { AnimeSeriesFragment() }),
        R.id.tab_rank to listOf(
            R.string.title_top_anime to { TopAnimeFragment() },
            R.string.title_top_tv to { TopAnimeFragment2() },
            R.string.title_top_airing to { TopAiringFragment() },
            R.string.title_seasonal to { SeasonalAnimeFragment.newInstance(ApiClient.baseUrl + "/anime/season") }),
        R.id.tab_favorites to listOf(
            R.string.title_library to { TabsFragment() }),
        R.id.tab_settings to listOf(
            R.string.tab_settings to { SettingsFragment() }))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // checkContent and the source choice sit in the callback given to initConfig, so they
        // depend on the config it loads. valueOf upper-cases with Locale.ROOT and throws
        // IllegalArgumentException when the name matches no AnimeSource constant.
        AdConfig.initConfig(this) {
            checkContent()
            AppPreferences.setAnimeSource(AnimeSource.valueOf(AdConfig.getSourceAnime().uppercase(Locale.ROOT)))
        }
        AdSdkInitializer.init(this)
        AppPreferences.setLastUsedApp()
        PushNewMovieJob.scheduleNextJob(this, false)
        setContentView(R.layout.activity_main)
        val bottomBar = findViewById<BottomNavigationView>(R.id.bottomBar)
        bottomBar.setOnNavigationItemSelectedListener { item ->
            showPages(item.itemId)
            // Returning true keeps the tapped item shown as selected.
            true
        }
        // Shows the initially selected item's pages at creation; the listener above handles only
        // later selections.
        showPages(bottomBar.selectedItemId)
    }

    private fun showPages(tabId: Int) {
        val tabPages = pages.getValue(tabId)
        val viewPager = findViewById<ViewPager>(R.id.viewpager)
        // A fresh adapter is made on each tab switch. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps
        // only the visible page resumed. The state adapter may destroy off-screen fragments, and
        // getItem rebuilds them from the factory.
        viewPager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = tabPages.size
            override fun getItem(position: Int) = tabPages[position].second()
            override fun getPageTitle(position: Int): CharSequence = getString(tabPages[position].first)
        }
        val titleTab = findViewById<TabLayout>(R.id.titleTab)
        titleTab.setupWithViewPager(viewPager)
        // The title strip is hidden for a tab with a single page, such as the library and settings
        // tabs.
        titleTab.visibility = if (tabPages.size > 1) View.VISIBLE else View.GONE
    }

    /**
     * The content flags: checked when the config lists the device's country, language and time
     * zone offset, matched when the config names this app's package.
     */
    private fun checkContent() {
        val locale = Locale.getDefault()
        AppPreferences.setCountry(locale.country)
        // rawOffset is in ms and leaves out daylight saving. Dividing by 3600000f gives hours as a
        // float, e.g. +05:30 gives 5.5, so the config's time zone list has to hold that float
        // value.
        val offsetHours = TimeZone.getDefault().rawOffset / 3600000f
        AppPreferences.setChecked(AdConfig.getSupportCountries().contains(locale.country)
            && AdConfig.getSupportLanguages().contains(locale.language)
            && AdConfig.getSupportTimezones().contains(offsetHours))
        // Compares the config's package name with this app's own package name.
        AppPreferences.setMatchId(AdConfig.packageName == packageName)
    }
}
