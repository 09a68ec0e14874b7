/*
 * Turns the source's search grid, episode JSON and player pages into Anime, Episode and LinkPlay
 * objects. A search result's URL becomes its id, and its last path segment becomes its slug.
 * loadEpisodes sends both to the movie call or the series call, chosen by isSingleAnime, and keeps
 * each entry's servers html in Episode.data. emitEpisodeLinksTo reads that html back, so it
 * depends on loadEpisodes having filled data; it fetches one player page per server and emits that
 * page's sources. Each step logs any failure and returns what it had gathered by then.
 */
package unnamed

import io.reactivex.ObservableEmitter
import org.json.JSONObject
import org.jsoup.Jsoup
import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.model.Episode
import xyz.vc.foxanime.model.LinkPlay

/**
 * Loader of BESTDUBBEDANIME over BestDubbedApi: the search grid, the JSON episode list of a
 * series (jsonEpi.php) or a movie (jsonMovie.php) whose entries carry their servers' html, and the
 * player page (playeri.php) of a server, whose sources are direct video links.
 */
class BestDubbedAnimeSource : AnimeLoader() {

    override val source get() = AnimeSource.BESTDUBBEDANIME

    override fun loadSearchResults(keyword: String, malId: String): List<Anime> {
        val res = mutableListOf<Anime>()
        try {
            // The current time is sent with every request in this class. An exception from the !!
            // or from parsing ends the loop and keeps the results already in res.
            val html = Jsoup.parse(BestDubbedApi.api.search(keyword, System.currentTimeMillis()).execute().body()!!.string())
            html.select("a:has(div.gridtitle)").forEach {
                val url = it.attr("href")
                val title = it.selectFirst("div.gridtitle")!!.text()
                // Slug example: "/movies/abc/" is trimmed to "/movies/abc" and gives "abc". Any
                // URL containing "/movies/" marks a single-anime entry.
                res.add(Anime(url, title, "", url.contains("/movies/"), "", slug = url.trimEnd('/').substringAfterLast('/'), isDub = true, animeSource = source))
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
        return res
    }

    override fun loadEpisodes(anime: Anime, episodeTitle: String?): List<Episode> {
        val episodes = mutableListOf<Episode>()
        try {
            val time = System.currentTimeMillis()
            val response = if (anime.isSingleAnime) BestDubbedApi.api.getMovieJson(anime.slug, time, anime.id)
                else BestDubbedApi.api.getEpisodeList(anime.slug, time, anime.id)
            // The reply must have the shape {result: {anime: [...]}}. A missing key throws, which
            // leaves the list empty or partial.
            val list = JSONObject(response.execute().body()!!.string()).getJSONObject("result").getJSONArray("anime")
            for (i in 0 until list.length()) {
                val item = list.getJSONObject(i)
                // optString gives an empty title when epnum is missing, but a missing slug or
                // serversHTML throws.
                episodes.add(Episode(item.getString("slug"), item.optString("epnum"), data = item.getString("serversHTML"), isDub = true))
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
        return episodes
    }

    override fun emitEpisodeLinksTo(episode: Episode, anime: Anime, emitter: ObservableEmitter<List<LinkPlay>>) {
        try {
            // Each server holds the key of its player page in its "hl" attribute
            Jsoup.parse(episode.data ?: "").select("[hl]").forEach { server ->
                val player = BestDubbedApi.api.getPlayerUrl(server.attr("hl"), System.currentTimeMillis(), anime.id)
                    .execute().body()!!.string()
                val links = Jsoup.parse(player).select("source[src]").map {
                    // 720 is the fallback quality passed to parseIntOr for a label that is missing
                    // or not a number; a label of "1080" gives 1080.
                    LinkPlay(it.attr("src"), "[${source.animeSourceCode}][DR]", it.attr("label").parseIntOr(720),
                        referer = BestDubbedApi.baseUrl, isDub = true)
                }
                // A server whose page has no source tags emits nothing. A failing server stops the
                // remaining ones, because the try wraps the whole loop.
                if (links.isNotEmpty()) emitter.onNext(links)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun loadAnimeDetails(anime: Anime): Anime {
        // The anime is returned as the search built it.
        return anime
    }
}
