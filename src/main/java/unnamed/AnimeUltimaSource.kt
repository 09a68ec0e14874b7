package unnamed

import io.reactivex.ObservableEmitter
import org.jsoup.Jsoup
import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.model.Episode
import xyz.vc.foxanime.model.LinkPlay

/**
 * Source implementation for AnimeUltima.
 *
 * Only the search is implemented; episodes, details and links are left empty.
 *
 * @property pageSize Number of episodes per page (50)
 */
class AnimeUltimaSource : AnimeLoader() {

    @JvmField
    val pageSize = 50

    /**
     * Loads episodes for an anime from AnimeUltima.
     *
     * Only the page number is derived from the id; no episodes are fetched.
     *
     * @param anime Anime object with metadata populated
     * @param id Episode list id containing a number
     * @return Empty list
     */
    override fun loadEpisodes(anime: Anime, id: String?): MutableList<Episode> {
        val list = mutableListOf<Episode>()
        try {
            // An id that is null or empty skips the calculation entirely.
            if (id != null && id.isNotEmpty()) {
                // Integer division maps the first number in the id to a page, e.g. 120 / 50 = 2;
                // an id without digits throws and is logged.
                val page = id.findMatch("\\d+").toInt() / pageSize
            }
        } catch (e: Exception) {
            Logger.log(e)
        }
        return list
    }

    /**
     * Searches AnimeUltima for anime matching the given keyword.
     *
     * @param keyword Search keyword
     * @param malId Unused
     * @return List of matching anime
     *
     * @see AnimeApiHolder.AnimeApi.search Search endpoint
     */
    override fun loadSearchResults(keyword: String, malId: String): MutableList<Anime> {
        val list = mutableListOf<Anime>()
        try {
            val res = AnimeApiHolder.getApi().search(keyword.lowercase())
            val doc = Jsoup.parse(res.execute().body()!!.string())
            // Every anchor inside an anime-box div is treated as one result.
            val items = doc.select("div.anime-box").select("a")
            for (item in items) {
                val url = item.attr("href")
                val title = item.selectFirst("span.anime-title").text()
                val details = item.selectFirst("span.anime-details").selectFirst("strong").text()
                // The first four-digit run found in the details text is taken as the year.
                val year = details.findMatch("\\d{4}")
                // Details containing "Movie" or "Special" mark the entry as a movie.
                val isMovie = Regex("Movie|Special").containsMatchIn(details)
                list.add(Anime(url, title, "", isMovie, "", year = year, animeSource = source))
            }
        } catch (e: Exception) {
            Logger.log(e)
        }
        return list
    }

    override val source get() = AnimeSource.ANIMEULTIMA

    override fun loadAnimeDetails(anime: Anime): Anime {
        return anime
    }

    override fun emitEpisodeLinksTo(
        episode: Episode,
        anime: Anime,
        emitter: ObservableEmitter<List<LinkPlay>>
    ) {
        // Not implemented
    }
}
