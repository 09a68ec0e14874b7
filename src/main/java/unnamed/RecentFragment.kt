/*
 * Feeds LocalListFragment from the database's recent plays.
 */
package unnamed

import io.reactivex.Observable
import xyz.vc.foxanime.R
import xyz.vc.foxanime.model.Anime

/** Library page: the anime played lately, latest first. */
class RecentFragment : LocalListFragment() {
    override val emptyMessage: String
        get() = requireContext().getString(R.string.no_movie_recent)

    override val emptyIcon: Int
        get() = R.drawable.ic_history_black_48dp

    override fun loadAnimes(): Observable<List<Anime?>?>? {
        val context = requireContext()
        // The context is captured here, on the main thread, because the callable runs later on the
        // io scheduler.
        return Observable.fromCallable { AnimeDbHelper.obtain(context).recentPlays }
    }

    override fun onResume() {
        // Reloads on every resume, so plays made on other screens show up on return.
        super.onResume()
        loadData()
    }
}
