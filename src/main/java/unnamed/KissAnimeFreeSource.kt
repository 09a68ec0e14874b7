/*
 * Scrapes search results, episode lists and embed links for the source through KissAnimeApi.
 * loadEpisodes needs two requests: the anime page gives the post id and the episode id, and the
 * episode-list call takes both along with the anime id. emitEpisodeLinksTo emits each episode link
 * on its own, taken from the data-video attributes of the episode page. Each method logs failures
 * and keeps what it had gathered before the failure.
 */
package unnamed

import io.reactivex.ObservableEmitter
import org.jsoup.Jsoup
import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.model.Episode
import xyz.vc.foxanime.model.LinkPlay

/**
 * Loader of KISSANIMEFREE over KissAnimeApi: the site's "/?s=" search, its "/load-list-episode/"
 * episode list and the embeds of an episode page, read as Anime7Source reads the same theme.
 */
class KissAnimeFreeSource : AnimeLoader() {

    override val source get() = AnimeSource.KISSANIMEFREE

    override fun loadSearchResults(keyword: String, malId: String): List<Anime> {
        val res: MutableList<Anime> = mutableListOf()
        try {
            val html = Jsoup.parse(KissAnimeApi.api.search(keyword).execute().body()!!.string())
            html.select("div.item").forEach {
                val aniId: String = it.selectFirst("a")!!.attr("href")
                // Removes text in parentheses: "Title (Dub)" becomes "Title". The greedy .+ cuts
                // from the first "(" to the last ")".
                val aniTitle: String = it.select("span.search-title-1").text().replace("\\(.+\\)".toRegex(), "").trim()
                val epInfo = it.select("span.tip").text()
                // An entry whose tip lacks "TV" counts as a single anime. The year is the first
                // four-digit run in the tip.
                res.add(Anime(aniId, aniTitle, "", !epInfo.contains("TV"), "", year = epInfo.findMatch("\\d{4}"), animeSource = source))
            }
        } catch (err: Exception) {
            Logger.log(err)
        }
        return res
    }

    override fun loadEpisodes(anime: Anime, epi: String?): List<Episode> {
        val episodes: MutableList<Episode> = mutableListOf()
        try {
            val html = Jsoup.parse(KissAnimeApi.api.pageSync(anime.id).execute().body()!!.string())
            // The anime page names the list to load: its post id and its current episode id
            val server = html.selectFirst("div.server")!!
            // Both attributes come from the first div.server. If it is missing, the !! throws and
            // no episodes are returned.
            val list = KissAnimeApi.api.getEpisodeList(server.attr("data-id"), server.attr("data-episode"), anime.id)
                .execute().body()!!.string()
            Jsoup.parse(list).select("a").forEach {
                // The title is the first match of [1-9]\d*, so "EP 05" gives "5". The dub flag is
                // copied from the anime.
                episodes.add(Episode(it.attr("href"), it.text().findMatch("[1-9]\\d*"), isDub = anime.isDub))
            }
        } catch (err: Exception) {
            Logger.log(err)
        }
        return episodes
    }

    override fun emitEpisodeLinksTo(episode: Episode, anime: Anime, emitter: ObservableEmitter<List<LinkPlay>>) {
        try {
            val html = Jsoup.parse(KissAnimeApi.api.pageSync(episode.id, anime.id).execute().body()!!.string())
            html.select("[data-video]").forEach {
                val link = it.attr("data-video").let { url -> if (url.startsWith("//")) "https:$url" else url }
                // Each embed is emitted as a one-item list and carries the episode's dub flag.
                emitter.onNext(listOf(LinkPlay(link, "[${source.animeSourceCode}][${link.getSiteCode()}]", isEmbed = true, isDub = episode.isDub)))
            }
        } catch (err: Exception) {
            Logger.log(err)
        }
    }

    override fun loadAnimeDetails(anime: Anime): Anime {
        // no further details are loaded for this source
        return anime
    }
}
