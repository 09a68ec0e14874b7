package unnamed

import io.reactivex.ObservableEmitter
import org.jsoup.Jsoup
import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.model.Episode
import xyz.vc.foxanime.model.LinkPlay

/**
 * Loader of ANIMEDAO over AnimeDaoClient: "/search/?search=" gives the anime pages, an anime page
 * lists its "/view/" episode pages, and each player iframe of an episode is followed with a HEAD
 * request to the host it redirects to.
 */
class AnimedaoSource : AnimeLoader() {

    override val source get() = AnimeSource.ANIMEDAO

    /**
     * On failure, the anime added so far are returned.
     */
    override fun loadSearchResults(keyword: String, malId: String): List<Anime> {
        val res = mutableListOf<Anime>()
        try {
            val html = Jsoup.parse(AnimeDaoClient.getApi().search(keyword).execute().body()!!.string())
            // The same anime page linked more than once is kept once, by href.
            html.select("a[href*=/anime/]").distinctBy { it.attr("href") }.forEach {
                val title = it.text().replace("\\(.+\\)".toRegex(), "").trim()
                // The check is case-sensitive: only "Movie" in the cleaned title marks a movie.
                res.add(Anime(it.attr("href"), title, "", title.contains("Movie"), "", animeSource = source))
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
        return res
    }

    override fun loadEpisodes(anime: Anime, episodeTitle: String?): List<Episode> {
        val episodes = mutableListOf<Episode>()
        try {
            val html = Jsoup.parse(AnimeDaoClient.getApi().pageSync(anime.id).execute().body()!!.string())
            html.select("a[href*=/view/]").forEach {
                // The number is group 1 of "Episode N" in the link text.
                episodes.add(Episode(it.attr("href"), it.text().findGroup("Episode\\s(\\d+)", 1)))
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
        return episodes
    }

    /**
     * Each iframe is emitted as its own one-item list, and an exception skips the iframes after
     * it.
     */
    override fun emitEpisodeLinksTo(episode: Episode, anime: Anime, emitter: ObservableEmitter<List<LinkPlay>>) {
        try {
            val html = Jsoup.parse(AnimeDaoClient.getApi().pageSync(episode.id, anime.id).execute().body()!!.string())
            html.select("iframe[src]").forEach {
                val iframe = it.attr("src").let { url -> if (url.startsWith("//")) "https:$url" else url }
                // The iframe may be a redirect page: the host it ends at picks the extractor
                val link = AnimeDaoClient.getApi().pageHead(iframe, episode.id).execute().raw().request().url().toString()
                // OkHttp follows redirects, so this is the final URL, and its site code labels the
                // link.
                emitter.onNext(listOf(LinkPlay(link, "[${source.animeSourceCode}][${link.getSiteCode()}]", referer = episode.id, isEmbed = true)))
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * No detail page is read; the anime is returned unchanged.
     */
    override fun loadAnimeDetails(anime: Anime): Anime {
        return anime
    }
}
