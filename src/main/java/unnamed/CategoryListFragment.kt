/*
 * Shows a grid of category sections for one anime source, filling it first from a Paper cache and
 * fetching fresh sections only when that cache is empty or expired. onCreate reads the source from
 * the arguments, builds its loader and a per-source cache key, then loads the cached list.
 * onViewCreated creates the disposable bag, binds the adapter to categorySections and may start
 * loadSections. Results arrive on the main thread in showSections, which replaces the list in
 * place, notifies the adapter, stores the list with a new timestamp and toggles the empty view.
 */
package unnamed

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_filter_list.*
import xyz.vc.foxanime.R
import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.model.CategorySection
import xyz.vc.foxanime.view.AnimeByCategoryActivity

class CategoryListFragment : BaseLayoutFragment() {

    private lateinit var disposables: CompositeDisposable
    private lateinit var animeSource: AnimeSource
    private lateinit var loader: AnimeLoader
    /**
     * Starts as the class's simple name; onCreate appends the source name, so each source reads
     * and writes its own cache entry.
     */
    private var cacheKey: String = CategoryListFragment::class.java.simpleName

    private val categorySections = ArrayList<CategorySection>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws when "anime_source" is absent, so the fragment must be built through
        // newInstance.
        animeSource = arguments?.getSerializable("anime_source") as AnimeSource
        loader = AnimeLoader.createLoader(animeSource)
        cacheKey = cacheKey + animeSource.name
        categorySections.addAll(
            PaperCacheUtil.readOrDefault<List<CategorySection>>(cacheKey, java.util.ArrayList())
        )
    }

    override val layoutId: Int
        get() = R.layout.fragment_filter_list

    override fun onDestroyView() {
        // Disposing here drops pending loads so their results never reach a destroyed view;
        // onViewCreated makes a fresh bag each time.
        disposables.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        disposables = CompositeDisposable()
        updateEmptyView()
        setupRecycler()
        if (shouldRefresh()) {
            loadSections()
        }
    }

    /**
     * Returns false only when cached sections exist and the timestamp is still fresh: a non-empty
     * list saved two days ago returns false, while an empty list always refreshes.
     */
    private fun shouldRefresh(): Boolean {
        // cached sections are kept for three days
        if (categorySections.isNotEmpty() && !PaperCacheUtil.isExpired(cacheKey, 259200000L)) {
            return false
        }
        return true
    }

    private fun loadSections() {
        // take(7) stops after seven emissions from getCategories; each emission replaces the whole
        // list via showSections.
        val disposable = loader.getCategories()
            .take(7)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ sections ->
                onSectionsLoaded(sections)
            }, { error ->
                onLoadError(error)
            })
        disposables.add(disposable)
    }

    private fun onSectionsLoaded(sections: List<CategorySection>) {
        showSections(sections)
    }

    private fun onLoadError(error: Throwable) {
        // Failures are only logged, so any cached sections stay on screen.
        Logger.log(Exception(error))
    }

    private fun setupRecycler() {
        list.layoutManager = GridLayoutManager(context, resources.getInteger(R.integer.number_column_category))
        list.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Half the spacing on each side gives one full space between neighbouring columns.
                val space = resources.getDimensionPixelOffset(R.dimen.item_category_grid_space)
                outRect.left = space / 2
                outRect.right = space / 2
                outRect.bottom = space
            }
        })

        val adapter = CategoryAdapter(R.layout.item_category, R.layout.item_header_category, categorySections)
        adapter.setOnItemClickListener { _, _, position ->
            val section = categorySections[position]
            // Header rows are ignored on click.
            if (!section.isHeader) {
                // An ad is shown only when all four checks pass, and the category opens in the
                // ad's callback; otherwise it opens at once.
                if (AdConfig.isShowAdsClickCategory()
                    && AppPreferences.isChecked()
                    && AppPreferences.isMatchId
                    && !AppPreferences.isVip) {
                    AdManager.getInstance(requireContext()).showAd(AdConfig.getTimeLimitActionAds()) {
                        openCategory(section)
                    }
                } else {
                    AnimeByCategoryActivity.start(requireContext(), section.t)
                }
            }
        }
        list.adapter = adapter
    }

    private fun openCategory(category: CategorySection) {
        AnimeByCategoryActivity.start(requireContext(), category.t)
    }

    private fun updateEmptyView() {
        noContent.visibility = if (categorySections.isEmpty()) View.VISIBLE else View.GONE
    }

    companion object Factory {
        /**
         * Puts the source into the arguments that onCreate reads back.
         */
        fun newInstance(animeSource: AnimeSource): CategoryListFragment {
            val fragment = CategoryListFragment()
            val args = Bundle()
            args.putSerializable("anime_source", animeSource)
            fragment.arguments = args
            return fragment
        }
    }

    private fun showSections(sections: List<CategorySection>) {
        categorySections.clear()
        categorySections.addAll(sections)
        list.adapter?.notifyDataSetChanged()
        // Saving with a timestamp resets the age that isExpired checks in shouldRefresh.
        PaperCacheUtil.saveWithTimestamp<List<CategorySection>>(cacheKey, categorySections)
        updateEmptyView()
    }
}
