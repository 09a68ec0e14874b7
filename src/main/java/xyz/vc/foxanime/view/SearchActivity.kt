/*
 * Runs a search screen: trimmed, non-empty text from the search field is posted as a SearchEvent
 * on the default EventBus, saved as a keyword, and the results pager replaces the list of saved
 * keywords. The pager has one SourceFragment page per source returned by
 * AppPreferences.getSourceSearch(), and those pages report counts back through the badge callbacks
 * to label their tabs. Saved keywords are read from AnimeDbHelper into a list where tapping a row
 * searches it again and the remove button deletes it. onCreate wires the toolbar, listeners,
 * pager, keywords and banner once, and the source dialog can rebuild the pager later.
 */
package xyz.vc.foxanime.view

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.activity_search.*
import kotlinx.android.synthetic.main.item_keyword.view.*
import org.greenrobot.eventbus.EventBus
import unnamed.AdConfig
import unnamed.AnimeDbHelper
import unnamed.AppPreferences
import unnamed.DensityUtils
import unnamed.SearchEvent
import unnamed.SourceFragment
import xyz.vc.foxanime.R
import xyz.vc.foxanime.ads.BannerWrapper

/**
 * Implementing BadgeListener lets source pages set or clear a count badge on the tab at a given
 * index.
 */
class SearchActivity : BaseActivity(), SourceFragment.BadgeListener {

    override fun clearBadge(position: Int) {
        // getTabAt gives null for an index with no tab, so the call is then skipped.
        tabs.getTabAt(position)?.removeBadge()
    }

    override fun showBadge(position: Int, count: Int) {
        // The badge is created on first use and reused afterwards, so each call replaces the shown
        // number rather than adding to it.
        tabs.getTabAt(position)?.orCreateBadge?.apply {
            isVisible = true
            number = count
        }
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun setupToolbar() {
        toolbar.apply {
            setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
            setNavigationOnClickListener(this@SearchActivity::onBackClick)
        }
    }

    private fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Only the keyboard's search action starts a search and consumes the event; any other
        // action returns false so the default handling still runs.
        return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch()
            true
        } else false
    }

    /**
     * Returns the screen to the keyword list, rebuilding it from the database so keywords saved
     * since the last load appear.
     */
    private fun onClearClick(view: View) {
        inputSearch.text.clear()
        hideResults()
        setupKeywords()
        DensityUtils.showKeyboard(this@SearchActivity)
    }

    private fun onSelectSourceClick(view: View) {
        // The pager is rebuilt before searching so the search that follows is posted with the
        // pages of the newly chosen sources in place.
        showSourceSearchDialog {
            setupPager()
            performSearch()
        }
    }

    private fun setupListeners() {
        inputSearch.run {
            setOnEditorActionListener(this@SearchActivity::onEditorAction)
        }
        clearSearch.setOnClickListener(this@SearchActivity::onClearClick)
        selectSourceSearch.setOnClickListener(this@SearchActivity::onSelectSourceClick)
        inputSearch.requestFocus()
    }

    private fun performSearch() {
        // Whitespace-only input does nothing; for example, "  naruto " is posted and saved as
        // "naruto".
        inputSearch.text.trim().run {
            if (isNotEmpty()) {
                showResults()
                EventBus.getDefault().post(SearchEvent(toString()))
                DensityUtils.hideKeyboard(this@SearchActivity)
                saveKeyword(toString())
                keywordsView.visibility = View.GONE
            }
        }
    }

    private fun saveKeyword(keyword: String) {
        AnimeDbHelper.obtain(this).saveKeyword(keyword)
    }

    private fun showResults() {
        // With one source or none there is nothing to switch between, so the tab row is hidden.
        tabs.visibility = if (AppPreferences.getSourceSearch().size <= 1) View.GONE else View.VISIBLE
        viewpager.visibility = View.VISIBLE
    }

    private fun hideResults() {
        tabs.visibility = View.GONE
        viewpager.visibility = View.GONE
    }

    private fun setupBanner() {
        // The banner shows only when the ad config enables it for search, isMatchId is set and the
        // user is not VIP; otherwise it is hidden.
        if (AdConfig.isShowBannerInSearch() && AppPreferences.isMatchId && !AppPreferences.isVip) {
            banner.apply {
                loadConfig(AdConfig.getBannerConfigSearch())
                setSize(BannerWrapper.BannerSize.SMALL)
                showCurrent()
            }
        } else banner.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        setupToolbar()
        setupListeners()
        setupPager()
        setupKeywords()
        setupBanner()
    }

    override fun onResume() {
        super.onResume()
    }

    inner class KeywordAdapter(private val context: Context, private val keywords: MutableList<String>) :
        RecyclerView.Adapter<KeywordAdapter.KeywordViewHolder>() {

        var listener: ((String) -> Unit)? = null

        private fun onRemoveClick(keyword: String, view: View) {
            // List.remove drops only the first equal entry, so a duplicated keyword leaves its
            // other rows until the list is reloaded; notifyDataSetChanged rebinds every row.
            keywords.remove(keyword)
            AnimeDbHelper.obtain(context).deleteKeyword(keyword)
            notifyDataSetChanged()
        }

        private fun onSelectClick(keyword: String, view: View) {
            listener?.invoke(keyword)
        }

        override fun onBindViewHolder(holder: KeywordViewHolder, position: Int) {
            // Listeners are set on every bind and capture this row's keyword, so a recycled holder
            // never keeps the listeners of its old row.
            keywords[position].let { keyword ->
                holder.run {
                    this.keyword.text = keyword
                    removeKeyword.setOnClickListener {
                        onRemoveClick(keyword, it)
                    }
                    root.setOnClickListener {
                        onSelectClick(keyword, it)
                    }
                }
            }
        }

        override fun getItemCount(): Int = keywords.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeywordViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_keyword, parent, false)
            return KeywordViewHolder(view)
        }

        inner class KeywordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val root: View = itemView.root
            val removeKeyword: ImageButton = itemView.removeKeyword
            val keyword: TextView = itemView.keyword
        }
    }

    private fun setupKeywords() {
        AnimeDbHelper.obtain(this).getKeywords().run {
            // toMutableList makes a copy, so removing rows changes only the adapter's list and the
            // database.
            KeywordAdapter(this@SearchActivity, toMutableList()).apply {
                // Choosing a keyword fills the field and searches it, which saves it again.
                listener = {
                    inputSearch.setText(it)
                    performSearch()
                }
                keywordsView.run {
                    adapter = this@apply
                    layoutManager = LinearLayoutManager(this@SearchActivity)
                    visibility = View.VISIBLE
                }
            }
        }
    }

    private fun setupPager() {
        // A new adapter is built on every call, so after the source dialog closes the pages and
        // tab titles follow the current list from AppPreferences.
        SourcePagerAdapter(supportFragmentManager).run {
            viewpager.adapter = this
            // Setting the limit to the page count keeps every source page alive instead of
            // dropping those off-screen.
            viewpager.offscreenPageLimit = count
            // ViewPager clamps this index into the range of existing pages.
            viewpager.currentItem = AdConfig.defaultSourceSearch
            // The tabs are rebuilt from the adapter, taking their titles from getPageTitle.
            tabs.setupWithViewPager(viewpager)
        }
    }

    class SourcePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        /**
         * The source list is read once when the adapter is built, so a changed choice only shows
         * up through a new adapter.
         */
        private val sources = AppPreferences.getSourceSearch()

        override fun getItem(position: Int): Fragment {
            // Each page is given its source and its index in this list.
            return SourceFragment.newInstance(sources[position], position)
        }

        override fun getCount(): Int = sources.size

        // Pages are found again by source, so a page of a source no longer chosen is not reused
        // for the source now at its position.
        override fun getItemId(position: Int): Long = sources[position].ordinal.toLong()
        override fun getPageTitle(position: Int): CharSequence {
            return sources[position].animeSourceCode
        }

        // Pages are always treated as changed so the pager rebuilds them
        override fun getItemPosition(obj: Any): Int {
            return POSITION_NONE
        }
    }
}
