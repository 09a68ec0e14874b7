/*
 * Lists the animes the user subscribed to, read from the local database, and shows a notification
 * icon and message when the list is empty.
 */
package unnamed

import io.reactivex.Observable
import xyz.vc.foxanime.R
import xyz.vc.foxanime.model.Anime

class NotificationMovieFragment : LocalListFragment() {
    override val emptyMessage: String
        get() = requireContext().getString(R.string.no_movie_notification)

    override val emptyIcon: Int
        get() = R.drawable.ic_notifications_active_black_48dp

    override fun loadAnimes(): Observable<List<Anime?>?>? {
        // Emits the subscribed list once and completes. requireContext throws if the fragment is
        // detached when this runs.
        return Observable.create<List<Anime?>?> { emitter ->
            val context = requireContext()
            emitter.onNext(AnimeDbHelper.obtain(context).subscribed)
            emitter.onComplete()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume.
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
