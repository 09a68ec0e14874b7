/*
 * Scrapes ANIMEHEAVEN in chained steps. Search gives slugs, the slug's page sets year, release and
 * urlLoadEpisode, that page lists the episode links, and each episode page yields a ctk token for
 * asking every listed server for a stream. Each step logs its own exceptions and returns what it
 * gathered so far, so a failure gives a partial or empty result rather than an error.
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
 * Loader of ANIMEHEAVEN over AnimeApiProvider. Its "/ajax/anime/load_episodes_v2" player call
 * (episode_id + ctk per server) is the one Anime8Source uses, so pages are read as Anime8Source
 * reads them.
 */
class AnimeHeavenSource : AnimeLoader() {
    override val source: AnimeSource
        get() = AnimeSource.ANIMEHEAVEN

    override fun loadSearchResults(keyword: String, malId: String): List<Anime> {
        val animeList = arrayListOf<Anime>()
        try {
            // A null body hits !! and throws, which the catch below turns into an empty list.
            val page = AnimeApiProvider.getApi().search(keyword).execute().body()!!
            Jsoup.parse(page.string()).select("div.ml-item").forEach {
                val slug = it.selectFirst("a")!!.attr("href")
                // Drops the parenthesised part of the name, e.g. "Naruto (Dub)" becomes "Naruto".
                val name = it.selectFirst("h2")!!.text().replace("\\(.+\\)".toRegex(), "").trim()
                animeList.add(Anime(slug, name, "", false, "", slug = slug, animeSource = source))
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
        return animeList
    }

    override fun loadAnimeDetails(anime: Anime): Anime {
        try {
            val page = AnimeApiProvider.getApi().pageSync(anime.slug).execute().body()!!
            with(Jsoup.parse(page.string())) {
                // The year is taken by findMatch from the last div.jt-info on the page.
                anime.year = select("div.jt-info").last()!!.text().findMatch("\\d{4}")
                val lastEps = selectFirst("a")!!
                // release is set by whether findMatch finds no "Episode N" in the first link's
                // text.
                anime.release = lastEps.text().findMatch("Episode\\s(\\d+)").isEmpty()
                anime.urlLoadEpisode = lastEps.attr("href")
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
        return anime
    }

    override fun loadEpisodes(anime: Anime, extra: String?): List<Episode> {
        val episodes = arrayListOf<Episode>()
        try {
            // A single anime becomes one episode whose id is urlLoadEpisode itself, with an empty
            // number.
            if (anime.isSingleAnime) {
                episodes.add(Episode(anime.urlLoadEpisode, ""))
            } else {
                val page = AnimeApiProvider.getApi().pageSync(anime.urlLoadEpisode, anime.id).execute().body()!!
                Jsoup.parse(page.string()).select("a.last-ep").forEach {
                    episodes.add(Episode(it.attr("href"), it.text().findMatch("[1-9]\\d*")))
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
        return episodes
    }

    override fun emitEpisodeLinksTo(episode: Episode, anime: Anime, emitter: ObservableEmitter<List<LinkPlay>>) {
        try {
            val string = AnimeApiProvider.getApi().pageSync(episode.id, anime.urlLoadEpisode).execute().body()!!.string()
            // Without the ctk token of the episode page no player request is made
            val ctk = string.findGroup("ctk[^']+'([^']+)", 1)
            // Group 1 of "id=([^&]+)", e.g. "...?id=abc&x=1" gives "abc".
            val episodeId = episode.id.findGroup("id=([^&]+)", 1)
            if (ctk.isNotEmpty()) {
                Jsoup.parse(string).select("select#selectServer option").forEach {
                    // One player request per option of select#selectServer, named by its
                    // lower-cased text and sent with episodeId and ctk.
                    val json = AnimeApiProvider.getApi().detailEps(it.text().lowercase(), episodeId, ctk, episode.id)
                        .execute().body()!!.string()
                    val streamUrl = JSONObject(json).getString("value").findMatch("http[^\"]+")
                    // Only values holding an http link are emitted, each alone in a list, as an
                    // embed whose referer is the episode page.
                    if (streamUrl.startsWith("http")) {
                        emitter.onNext(listOf(LinkPlay(streamUrl, "[${source.animeSourceCode}][DR]", referer = episode.id, isEmbed = true)))
                    }
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }
}
