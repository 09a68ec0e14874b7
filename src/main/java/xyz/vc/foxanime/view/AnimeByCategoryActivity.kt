/*
 * Needs a Category in the intent extra. onCreate picks the fragment by source: a MyAnimeList
 * category gets SeasonalAnimeFragment with a full URL, and any other source gets the nested
 * CategoryAnimeFragment. CategoryAnimeFragment builds an Anime carrying only that category and
 * lists its suggestions. The fragment is added only on a fresh start; after recreation the
 * fragment manager restores it.
 */
package xyz.vc.foxanime.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import io.reactivex.Observable
import unnamed.AnimeLoader
import unnamed.ApiClient
import unnamed.LocalListFragment
import unnamed.SeasonalAnimeFragment
import xyz.vc.foxanime.R
import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.model.Category

/**
 * The anime of one category. A MyAnimeList genre page has the seasonal list's layout and pages,
 * so SeasonalAnimeFragment shows it; another source lists the category's page through its
 * loader's getSuggestions for an anime of that one category.
 */
class AnimeByCategoryActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_anime_by_category)
        // !! throws if the activity is started without EXTRA_CATEGORY; start always supplies it.
        val category = intent.getParcelableExtra<Category>(EXTRA_CATEGORY)!!
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = category.title
        if (savedInstanceState == null) {
            val fragment = if (category.animeSource == AnimeSource.MYANIMELIST) {
                // An id starting with http is used as it is; any other id is appended to
                // ApiClient.baseUrl unchanged.
                SeasonalAnimeFragment.newInstance(if (category.id.startsWith("http")) category.id else ApiClient.baseUrl + category.id)
            } else {
                CategoryAnimeFragment.newInstance(category)
            }
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up just finishes, going back to whichever screen started this one.
        finish()
        return true
    }

    class CategoryAnimeFragment : LocalListFragment() {
        override val emptyMessage: String
            get() = requireContext().getString(R.string.no_movie)

        override val emptyIcon: Int
            get() = R.drawable.ic_hourglass_empty_black_48dp

        override fun loadAnimes(): Observable<List<Anime?>?>? {
            val category = requireArguments().getParcelable<Category>(EXTRA_CATEGORY)!!
            // The Anime takes the category's id and title, and its categories list holds only this
            // category, so getSuggestions works from that one category.
            val anime = Anime(category.id, category.title, "", false, "",
                categories = mutableListOf(category), animeSource = category.animeSource)
            // map only widens the element type to the nullable list that LocalListFragment
            // expects.
            return AnimeLoader.createLoader(category.animeSource).getSuggestions(anime).map<List<Anime?>?> { it }
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Loads once when the view is created; pull-to-refresh reloads after that.
            loadData()
        }

        companion object {
            fun newInstance(category: Category): Fragment = CategoryAnimeFragment().apply {
                arguments = Bundle().apply { putParcelable(EXTRA_CATEGORY, category) }
            }
        }
    }

    companion object {
        const val EXTRA_CATEGORY = "category"

        fun start(context: Context, category: Category) {
            context.startActivity(Intent(context, AnimeByCategoryActivity::class.java)
                .putExtra(EXTRA_CATEGORY, category))
        }
    }
}
