/*
 * Scrapes search results, episode lists and embed links for the source through CrunchyrollClient2.
 * A search result's link becomes the Anime id. loadEpisodes loads that page and keeps each episode
 * link as the Episode id. emitEpisodeLinksTo loads an episode page, sending the anime id with it,
 * and emits one embed link per player element. Every method logs a failure and returns what it had
 * collected.
 */
package unnamed

import io.reactivex.ObservableEmitter
import org.jsoup.Jsoup
import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.model.Episode
import xyz.vc.foxanime.model.LinkPlay

/**
 * Loader of CRUNCHYROLLFREE over CrunchyrollClient2: the "/search?keyword=" ajax search of this
 * 9anime-like theme (read as Animes123Source reads it), the episode list of the anime page and the
 * embeds of an episode page.
 */
class CrunchyrollFreeSource : AnimeLoader() {

    override val source get() = AnimeSource.CRUNCHYROLLFREE

    override fun loadSearchResults(keyword: String, malId: String): List<Anime> {
        val infos = mutableListOf<Anime>()
        try {
            val body = CrunchyrollClient2.getApi().search(keyword).execute().body()!!
            for (item in Jsoup.parse(body.string()).select("div.item")) {
                val name = item.selectFirst("a.name")!!.text()
                // A span.movie badge marks the entry as a single anime.
                val isSingleAnime = item.selectFirst("span.movie") != null
                infos.add(Anime(item.selectFirst("a")!!.attr("href"), name, "", isSingleAnime, "", animeSource = source))
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
        return infos
    }

    override fun loadEpisodes(anime: Anime, episodeTitle: String?): List<Episode> {
        val episodes = mutableListOf<Episode>()
        try {
            val body = CrunchyrollClient2.getApi().page(anime.id).execute().body()!!
            for (server in Jsoup.parse(body.string()).select("ul.episodes a")) {
                // The title is the first match of [1-9]\d* in the link text, so "Episode 012"
                // gives "12".
                episodes.add(Episode(id = server.attr("href"), title = server.text().findMatch("[1-9]\\d*")))
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
        return episodes
    }

    override fun emitEpisodeLinksTo(episode: Episode, anime: Anime, emitter: ObservableEmitter<List<LinkPlay>>) {
        try {
            val body = CrunchyrollClient2.getApi().page(episode.id, anime.id).execute().body()!!
            val html = Jsoup.parse(body.string())
            // Elements with data-video come first, then iframes with a src.
            for (server in html.select("[data-video]") + html.select("iframe[src]")) {
                val link = server.attr(if (server.hasAttr("data-video")) "data-video" else "src")
                    .let { if (it.startsWith("//")) "https:$it" else it }
                // Each embed is emitted on its own as soon as it is found. The episode page URL is
                // its referer, and the label carries the host's site code.
                emitter.onNext(listOf(LinkPlay(link, "[${source.animeSourceCode}][${link.getSiteCode()}]", referer = episode.id, isEmbed = true)))
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    override fun loadAnimeDetails(anime: Anime): Anime {
        // No extra details are fetched for this source.
        return anime
    }
}
