/*
 * Pages through an HTML ranking list, turning each table row into an Anime and following the
 * page's next link. nextPageUrl holds the paging state: empty means the first page is still to
 * load, null means there is no further page, and any other value is the full URL to request next.
 * After each response it is saved under the API URL as key, and onCreate restores it. mCurPage is
 * sent with every request alongside the URL.
 */
package unnamed

import android.os.Bundle
import androidx.recyclerview.widget.ListAdapter
import io.reactivex.Observable
import okhttp3.ResponseBody
import org.jsoup.Jsoup
import xyz.vc.foxanime.R
import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.model.Anime

abstract class RankingFragment : BaseListFragment<Anime, ResponseBody>() {
    private var nextPageUrl: String? = ""
    private lateinit var mCurPage: String
    private lateinit var apiUrl: String
    abstract fun getApiUrl(): String
    override fun getEmptyImage(): Int {
        return R.drawable.ic_hourglass_empty_black_48dp
    }

    override fun getEmptyText(): String {
        return requireContext().getString(R.string.no_movie)
    }

    override fun onReset() {
        nextPageUrl = ""
    }

    override fun refresh() {
        // Restarts paging from the API URL, and the empty nextPageUrl makes buildRequestUrl
        // request the first page again.
        mCurPage = apiUrl
        nextPageUrl = ""
        super.refresh()
    }

    fun saveNextPage() {
        putValue(getApiUrl(), nextPageUrl)
    }

    fun restoreNextPage() {
        // Passes null as the fallback, which hasNoNextPage reads as no further page.
        nextPageUrl = getValue(getApiUrl(), null)
    }

    fun buildRequestUrl(): String {
        // Empty (the first page) or null (no further page) requests the bare API URL; otherwise
        // the stored next page URL, which parseNextPageUrl builds whole.
        return if (nextPageUrl.isNullOrEmpty()) getApiUrl() else nextPageUrl!!
    }

    fun hasNoNextPage(): Boolean {
        return nextPageUrl == null
    }

    open fun parseRanking(body: String): List<Anime> {
        val result = mutableListOf<Anime>()
        try {
            val document = Jsoup.parse(body)
            document
                .select("tr.ranking-list")
                .forEach { element ->
                    val link = element.selectFirst("a")!!.attr("href")
                    // Parenthesised text is removed, so "Name (TV)" becomes "Name".
                    val name = element
                        .selectFirst("h3")!!
                        .text()
                        .replace("\\(.+\\)".toRegex(), "")
                        .trim()
                    val miniature = element.selectFirst("img")!!.attr("data-src")
                    val cover = UrlUtils.cleanThumbUrl(miniature)
                    val isTv = element
                        .selectFirst("div.information")!!
                        .text()
                        .contains("TV")
                    val score = element.selectFirst("span.score-label")!!.text()
                    // The fourth argument is true when the information text lacks "TV", matched
                    // case-sensitively.
                    val anime = Anime(
                        link,
                        name,
                        cover,
                        !isTv,
                        score,
                        animeSource = AnimeSource.MYANIMELIST
                    )
                    result.add(anime)
                }
        }catch (ex: Exception){
            // A missing element makes !! throw and ends the loop, but rows added before it are
            // still returned.
            log(ex)
        }
        return result
    }

    override fun parseResponse(responseBody: ResponseBody): List<Anime> {
        val response = responseBody.string()
        val nextUrl = parseNextPageUrl(response)
        // nextPageUrl still holds the page just fetched, so it becomes mCurPage only when another
        // page follows.
        if (nextUrl != null && nextPageUrl != null) {
            mCurPage = nextPageUrl!!
        }
        nextPageUrl = nextUrl
        saveNextPage()
        return parseRanking(response)
    }

    open fun parseNextPageUrl(body: String): String? {
        return try {
            val document = Jsoup.parse(body)
            // Without an a.next link, !! throws and the catch returns null, which marks the last
            // page.
            val nextUrl = document.selectFirst("a.next")!!.attr("href")
            // The regex takes the API URL up to its first '?', and the href is appended to that.
            getApiUrl().findMatch("[^\\?]+") + nextUrl
        } catch (ex: Exception) {
            log(ex)
            null
        }
    }

    override fun createAdapter(): ListAdapter<Anime, *> {
        return AnimeAdapter()
    }

    override fun createRequest(): Observable<ResponseBody> {
       return ApiClient.getApi().pageSyncFlow(buildRequestUrl(), mCurPage)
    }

    override fun hasMore(): Boolean {
        return !hasNoNextPage()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        apiUrl = getApiUrl()
        mCurPage = apiUrl
        restoreNextPage()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
