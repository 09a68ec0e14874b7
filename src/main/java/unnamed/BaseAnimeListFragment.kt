/*
 * Pages through anime listings: it fetches HTML, parses the items and the next-page link, and
 * saves that link under provideApiUrl() so paging picks up again after the fragment is recreated.
 * onCreate sets apiUrl and mCurPage and restores nextPage, refresh rewinds both to apiUrl, and
 * each parseResponse moves mCurPage forward and stores the new link.
 */
package unnamed

import android.os.Bundle
import android.view.View

import io.reactivex.Observable
import java.io.IOException
import okhttp3.ResponseBody

import xyz.vc.foxanime.R
import xyz.vc.foxanime.model.Anime

abstract class BaseAnimeListFragment : BaseListFragment<Anime, ResponseBody>() {

    lateinit var apiUrl: String
    lateinit var mCurPage: String
    /**
     * Null means there is no further page, so hasMore() is false and getPageUrl() falls back to
     * provideApiUrl().
     */
    var nextPage: String? = null
    val viewCache = mutableMapOf<Int, View?>()

    override fun onReset() {
        nextPage = null
    }

    override fun refresh() {
        mCurPage = apiUrl
        nextPage = apiUrl
        super.refresh()
    }

    fun saveNextPage() {
        KeyValueStore.putValue(provideApiUrl(), nextPage)
    }

    fun restoreNextPage() {
        nextPage = KeyValueStore.getValue(provideApiUrl(), null)
    }

    fun getPageUrl(): String = nextPage ?: provideApiUrl()

    fun hasNoNextPage(): Boolean = nextPage == null

    @Throws(IOException::class)
    override fun parseResponse(responseBody: ResponseBody): List<Anime> {
        val html = responseBody.string()
        val nextPageUrl = AnimeHayParser.parseNextPage(html)
        // Example: after refresh nextPage is apiUrl, so a page linking P2 leaves mCurPage at
        // apiUrl and sets nextPage to P2, and the next response, linking P3, sets mCurPage to P2;
        // on a last page with no link mCurPage stays put and nextPage becomes null.
        if(nextPageUrl != null && nextPage != null)
            mCurPage = nextPage!!
        nextPage = nextPageUrl
        saveNextPage()
        return AnimeHayParser.parseAnimeList(html)
    }

    override fun createRequest(): Observable<ResponseBody> {
        return ApiClient.getApi().pageSyncFlow(getPageUrl(), mCurPage)
    }

    override fun hasMore(): Boolean = !hasNoNextPage()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        apiUrl = this.provideApiUrl()
        mCurPage = apiUrl
        restoreNextPage()
    }

    override fun createAdapter() = AnimeAdapter()

    abstract fun provideApiUrl(): String

    override fun getEmptyImage(): Int = R.drawable.ic_hourglass_empty_black_48dp

    override fun getEmptyText(): String = requireContext().getString(R.string.no_movie)

    fun clearFindViewByIdCache() {
        viewCache.clear()
    }

    fun findCachedViewById(id: Int): View? {
        // getOrPut recomputes keys that map to null, so a lookup made before the view exists is
        // tried again later.
        return viewCache.getOrPut(id) {
            val v = view
            if(v != null) v.findViewById(id) else null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearFindViewByIdCache()
    }
}
