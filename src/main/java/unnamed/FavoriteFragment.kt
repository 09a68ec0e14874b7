/*
 * Gives LocalListFragment the stored favourites, plus the text and icon it shows when the list is
 * empty.
 */
package unnamed

import io.reactivex.Observable
import xyz.vc.foxanime.R
import xyz.vc.foxanime.model.Anime

/** Library page: the anime marked as favourite. */
class FavoriteFragment : LocalListFragment() {
    override val emptyMessage: String
        get() = requireContext().getString(R.string.no_movie_favorite)

    override val emptyIcon: Int
        get() = R.drawable.ic_bookmark_black_48dp

    override fun loadAnimes(): Observable<List<Anime?>?>? {
        val context = requireContext()
        // The context is taken before the callable runs, so the database read does not call
        // requireContext later.
        return Observable.fromCallable { AnimeDbHelper.obtain(context).favourites }
    }

    override fun onResume() {
        super.onResume()
        // Reloads every time the page comes back to the front, so favourites changed elsewhere
        // show up.
        loadData()
    }
}
