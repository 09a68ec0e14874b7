/*
 * One page per AnimeSource in a pager of search results. newInstance stores the source and page
 * position in the arguments, and the getters read them back on each use. Between onStart and
 * onStop the page listens on the default EventBus. onSearch cancels any running search, clears the
 * list and badge, and starts the source loader's search on the io scheduler. onResults then fills
 * the list and badge on the main thread, and loading and count decide whether the progress or
 * empty view shows.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import xyz.vc.foxanime.R
import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.model.Anime

/**
 * One page of the search screen: on each SearchEvent it searches its source for the keyword and
 * lists the results; the host (a BadgeListener) shows the number of results on the page's tab.
 */
class SourceFragment : Fragment() {

    interface BadgeListener {
        fun clearBadge(position: Int)
        fun showBadge(position: Int, count: Int)
    }

    private val adapter = AnimeAdapter()
    private val disposables = CompositeDisposable()
    private var loading = false
    private var count = 0
    /**
     * Both getters throw if the fragment was built without newInstance's arguments.
     */
    private val source get() = requireArguments().getSerializable("source") as AnimeSource
    private val position get() = requireArguments().getInt("position")

    companion object {
        fun newInstance(source: AnimeSource, position: Int): Fragment = SourceFragment().apply {
            arguments = Bundle().apply {
                putSerializable("source", source)
                putInt("position", position)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_source, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = GridLayoutManager(context, resources.getInteger(R.integer.number_column_anime))
            adapter = this@SourceFragment.adapter
        }
        showState()
    }

    // Only a page the pager holds searches: a page it detached (e.g. of a source no longer
    // chosen) is stopped at once, before its view goes.
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Subscribe
    fun onSearch(event: SearchEvent) {
        // Disposing the earlier search first means a slower result for an old keyword can never
        // overwrite the list of a newer one.
        disposables.clear()
        loading = true
        count = 0
        adapter.submitList(emptyList())
        (activity as? BadgeListener)?.clearBadge(position)
        showState()
        disposables.add(
            AnimeLoader.createLoader(source).search(event.keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onResults) { error ->
                    Logger.logError(error)
                    // A failed search is shown as zero results, so the badge reads 0 and the empty
                    // view replaces the spinner.
                    onResults(emptyList())
                }
        )
    }

    private fun onResults(animes: List<Anime>) {
        loading = false
        count = animes.size
        adapter.submitList(animes)
        (activity as? BadgeListener)?.showBadge(position, animes.size)
        showState()
    }

    private fun showState() {
        // Also called from onViewCreated. Because onDestroyView resets loading, a recreated view
        // shows the last count, not a spinner.
        val view = view ?: return
        view.findViewById<View>(R.id.progress).visibility = if (loading) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.noContent).visibility =
            if (!loading && count == 0) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        disposables.clear()
        // The search was disposed just above, so no onResults will arrive to reset loading.
        loading = false
        super.onDestroyView()
    }
}
