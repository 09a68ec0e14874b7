/*
 * Pages a grid of items into a fragment. onCreate restores the cached items. onViewCreated wires
 * the adapter, scrolling and pull-to-refresh, then either shows the cache or refreshes.
 * loadNextPage runs createRequest and parseResponse off the main thread, then appends the page,
 * rewrites the cache and redraws on the main thread. The loading flag keeps a scroll from starting
 * a second request while one is in flight.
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
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import xyz.vc.foxanime.R

/**
 * A list paged from the network: createRequest fetches the next page, parseResponse turns it into
 * items, and the next page is fetched when the list is scrolled to its end while hasMore holds.
 * The items loaded so far are cached under getCacheKey, so a recreated screen shows them again.
 */
abstract class BaseListFragment<T : Any, R : Any> : Fragment() {

    /**
     * All pages loaded so far, in order, and the adapter only ever gets copies of it.
     */
    private val items = ArrayList<T>()
    private val disposables = CompositeDisposable()
    private lateinit var adapter: ListAdapter<T, *>
    /**
     * True from the start of a page request until its result or error arrives on the main thread.
     */
    private var loading = false

    abstract fun getEmptyImage(): Int
    abstract fun getEmptyText(): String
    abstract fun parseResponse(responseBody: R): List<T>
    abstract fun createAdapter(): ListAdapter<T, *>
    abstract fun createRequest(): Observable<R>
    abstract fun hasMore(): Boolean

    /** Called before the list is loaded again from its first page. */
    open fun onReset() {}

    open fun getCacheKey(): String = javaClass.name

    protected fun <V> putValue(key: String, value: V) = KeyValueStore.putValue(key, value)

    protected fun <V> getValue(key: String, defaultValue: V): V = KeyValueStore.getValue(key, defaultValue)

    protected fun log(e: Throwable) = Logger.log(e)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Nothing is cached on first run, so the list starts from the empty default.
        items.addAll(PaperCacheUtil.readOrDefault<List<T>>(getCacheKey(), ArrayList()))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = createAdapter()
        val list = view.findViewById<RecyclerView>(R.id.list)
        val layoutManager = GridLayoutManager(context, resources.getInteger(R.integer.number_column_anime))
        list.layoutManager = layoutManager
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Fetches only when idle, when more pages exist, when something is loaded and when
                // the last item is visible. For example, 20 items load the next page once position
                // 19 shows.
                if (!loading && hasMore() && items.isNotEmpty()
                    && layoutManager.findLastVisibleItemPosition() >= items.size - 1) {
                    loadNextPage()
                }
            }
        })
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener { refresh() }
        view.findViewById<ImageView>(R.id.image).setImageResource(getEmptyImage())
        view.findViewById<TextView>(R.id.empty_text).text = getEmptyText()
        // the cached pages are kept three days, as the categories' are
        if (items.isEmpty() || PaperCacheUtil.isExpired(getCacheKey(), 259200000L)) refresh() else showItems()
    }

    /** Drops the loaded items and loads the first page again. */
    open fun refresh() {
        // Clearing the disposables first drops a page still loading, so its late result can't be
        // appended to the fresh list.
        disposables.clear()
        loading = false
        onReset()
        items.clear()
        loadNextPage()
    }

    private fun loadNextPage() {
        loading = true
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)?.isRefreshing = true
        // map runs parseResponse on the io thread too, because subscribeOn moves the whole chain
        // above observeOn.
        disposables.add(createRequest()
            .map { parseResponse(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ page ->
                loading = false
                items.addAll(page)
                PaperCacheUtil.saveWithTimestamp(getCacheKey(), ArrayList(items))
                showItems()
            }, { error ->
                loading = false
                log(error)
                // On error the items already loaded stay shown and the spinner stops, so a later
                // scroll can try again.
                showItems()
            }))
    }

    private fun showItems() {
        val view = view ?: return
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = loading
        view.findViewById<View>(R.id.noContent).visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        // A new list each time, since ListAdapter ignores a submit of the same list instance it
        // already holds.
        adapter.submitList(ArrayList(items))
    }

    override fun onDestroyView() {
        // Drops in-flight requests so no callback runs against a view that is gone, and resets
        // loading so the next view can load.
        disposables.clear()
        loading = false
        super.onDestroyView()
    }
}
