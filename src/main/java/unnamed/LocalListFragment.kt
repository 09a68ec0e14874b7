/*
 * Base fragment for grids of anime read from local storage. A subclass supplies the empty-state
 * text and icon, and an Observable from loadAnimes. onViewCreated sets up the grid,
 * pull-to-refresh and empty state. loadData subscribes on the io scheduler and hands results to
 * showAnimes on the main thread. Subscriptions are held in a CompositeDisposable that
 * onDestroyView clears, so results that arrive after the view is gone are dropped.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import xyz.vc.foxanime.R
import xyz.vc.foxanime.model.Anime

/**
 * A list of anime kept on the device: loadData shows what loadAnimes returns, or the empty
 * message and icon when it is empty.
 */
abstract class LocalListFragment : Fragment() {

    abstract val emptyMessage: String
    abstract val emptyIcon: Int
    /**
     * Returning null makes loadData do nothing. The emitted list and its elements may also be
     * null: a null list counts as empty, and null elements are filtered out.
     */
    abstract fun loadAnimes(): Observable<List<Anime?>?>?

    private val disposables = CompositeDisposable()
    private val adapter = AnimeAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.list)
        // The column count comes from a resource integer, so it can differ by screen
        // configuration.
        list.layoutManager = GridLayoutManager(context, resources.getInteger(R.integer.number_column_anime))
        list.adapter = adapter
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener { loadData() }
        view.findViewById<ImageView>(R.id.image).setImageResource(emptyIcon)
        view.findViewById<TextView>(R.id.empty_text).text = emptyMessage
    }

    fun loadData() {
        val observable = loadAnimes() ?: return
        disposables.add(observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ animes -> showAnimes(animes.orEmpty().filterNotNull()) }, { Logger.log(it) }))
    }

    private fun showAnimes(animes: List<Anime>) {
        // The view is null between onDestroyView and a new onCreateView, and then nothing is
        // drawn.
        val view = view ?: return
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
        // An empty result shows noContent and any item hides it, so the empty state always matches
        // the list just submitted.
        view.findViewById<View>(R.id.noContent).visibility = if (animes.isEmpty()) View.VISIBLE else View.GONE
        adapter.submitList(animes)
    }

    override fun onDestroyView() {
        // clear, not dispose, so the same CompositeDisposable still accepts subscriptions if the
        // view is created again.
        disposables.clear()
        super.onDestroyView()
    }
}
