/*
 * Ranking screen that takes its data URL from a fragment argument and parses seasonal listing
 * HTML. newInstance stores the URL in the arguments, and onCreate reads it before calling super.
 * parseRanking builds one Anime per seasonal block, while parseNextPageUrl returns the link after
 * the current page; both log failures and return what they have.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import org.jsoup.Jsoup
import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.model.Anime

class SeasonalAnimeFragment : RankingFragment() {

    companion object Factory {
        fun newInstance(baseUrl: String): Fragment = SeasonalAnimeFragment().apply {
            arguments = Bundle().apply {
                putString("base_url", baseUrl)
            }
        }
    }

    private lateinit var baseUrl: String

    override fun getApiUrl() = baseUrl

    override fun parseRanking(body: String): List<Anime> {
        val result = arrayListOf<Anime>()
            // An exception on one item, such as a missing link title, stops the loop, but the
            // items added before it are still returned.
            try {
                val doc = Jsoup.parse(body)
                val items = doc.select("div.seasonal-anime")
                for (item in items) {
                    val href = item.selectFirst("a.link-title")!!.attr("href")
                    // Strips any parenthesised part, so "Title (TV)" becomes "Title".
                    val title = item.selectFirst("a.link-title")!!.text().replace("\\(.+\\)".toRegex(), "").trim()
                    val episodeElement = item.select("div.eps").text()
                    // Takes the first number in the episode text, or an empty string if there is
                    // none.
                    val totalEpisode = episodeElement.findMatch("\\d+")
                    var thumbUrl = item.selectFirst("img")!!.attr("data-src")
                    if (thumbUrl.isEmpty())
                        thumbUrl = item.selectFirst("img")!!.attr("src")
                    val year = item.select("span.remain-time").text().findMatch("\\d{4}")
                    val cate = item.select("div.info").text()
                    // Anything whose info text lacks "TV" counts as a movie.
                    val isMovie = !cate.contains("TV")
                    val score = item.select("span.score").text()

                    result.add(Anime(href, title, thumbUrl, isMovie, score,
                            totalEpisode, year = year, animeSource = AnimeSource.MYANIMELIST)
                    )
                }
            } catch (e: Exception) {
                Logger.log(e)
            }
        return result
    }

    override fun parseNextPageUrl(body: String): String? {
        try {
            val doc = Jsoup.parse(body)
            val pagination = doc.select("div.pagination")
            val items = pagination.select("a")
            var position = 0
            for (item in items) {
                val nextPosition = position + 1
                // With links [1, 2(current), 3] this returns the href of 3; if the current link is
                // the last one, the loop ends and null is returned.
                if (item.attr("class").contains("current") && nextPosition < items.size) {
                    return items[nextPosition].attr("href")
                }
                position++
            }
        }
         catch (e: Exception) {
            Logger.log(e)
        }
        return null
    }

    override fun getCacheKey(): String {
        // Appending baseUrl gives each seasonal URL its own cache entry.
        return super.getCacheKey() + baseUrl
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate so baseUrl is set; a missing argument throws.
        baseUrl = requireArguments().getString("base_url")!!
        super.onCreate(savedInstanceState)
    }

}
