/*
 * Scrapes an anime site through AnimeflixApi and turns its HTML into app models. Search reads a
 * JSON reply whose "html" field holds result anchors, the anime page lists episode links, and each
 * episode page lists server embeds that are pushed into an RxJava emitter. Failures are caught and
 * logged, so callers get an empty or partial list rather than an exception. Details loading
 * returns the anime unchanged.
 */
package unnamed

import io.reactivex.ObservableEmitter
import org.json.JSONObject
import org.jsoup.Jsoup
import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.model.Episode
import xyz.vc.foxanime.model.LinkPlay

class AnimeFlixSource : AnimeLoader() {

    override fun loadEpisodes(anime: Anime, episodeTitle: String?): List<Episode> {
        val episodes = mutableListOf<Episode>()
        try {
            val body = AnimeflixApi.getApi().pageSync(anime.id).execute().body()!!.string()
            val elements = Jsoup.parse(body).select("a.eps-item")
            for (ep in elements) {
                val link = ep.attr("href")
                val titleText = ep.text()
                // The pattern [1-9]\d* skips leading zeros, so link text like "Ep 07" yields "7".
                val episodeNum = titleText.findMatch("[1-9]\\d*")
                // The href becomes the episode id, which emitEpisodeLinksTo later sends to
                // pageSync together with anime.id.
                episodes.add(Episode(id = link, title = episodeNum, isDub = anime.isDub))
            }
        }
        catch (e: Exception) {
            Logger.log(e)
        }
        return episodes
    }

    override fun loadAnimeDetails(anime: Anime): Anime {
        return anime
    }


    override fun loadSearchResults(keyword: String, malId: String): List<Anime> {
        val animeList = mutableListOf<Anime>()
        try {
            val body = AnimeflixApi.getApi().search(keyword).execute().body()!!.string()
            val resp = JSONObject(body)
            val passingHtml = resp.getString("html")
            val elements = Jsoup.parse(passingHtml).select("a")
            for (e in elements) {
                val link = e.attr("href")
                val rawTitle = e.selectFirst("h3.film-name").text()

                val metaData = e.select("div.film-infor").text()

                // Takes the first four-digit run in the info text, e.g. "TV 2019 24m" gives
                // "2019".
                val year = metaData.findMatch("\\d{4}")
                val isTV = metaData.contains("TV")
                val isDub = rawTitle.contains("Dub")
                // Parenthesized parts are removed from the stored title, e.g. "Naruto (Dub)"
                // becomes "Naruto", which is why isDub is read from rawTitle first.
                animeList.add(
                    Anime(
                        link,
                        rawTitle.replace("\\(.+\\)".toRegex(), "").trim(),
                        "",
                        !isTV,
                        "",
                        year = year,
                        animeSource = source,
                        isDub = isDub,
                    )
                )
            }
        }
        catch (e: Exception) {
            Logger.log(e)
        }
        return animeList
    }

    override val source: AnimeSource
        get() = AnimeSource.ANIMEFLIX

    override fun emitEpisodeLinksTo(episode: Episode, anime: Anime, emitter: ObservableEmitter<List<LinkPlay>>) {
        try {
            val body = AnimeflixApi.getApi().pageSync(episode.id, anime.id).execute().body()!!.string()
            // Each anchor's data-embed URL is emitted as its own one-element list, labelled like
            // "[code][quality]".
            val elements = Jsoup.parse(body).select("div#servers-list").select("li.nav-item").select("a")
            for (element in elements) {
                val link = element.attr("data-embed")
                val quality = element.text()
                val prefix = "[${source.animeSourceCode}][$quality]"
                emitter.onNext(
                    listOf(
                        LinkPlay(
                            link = link,
                            label = prefix,
                            isHls = true,
                            isDub = episode.isDub,
                        )
                    )
                )
            }
        }
        catch (e: Exception) {
            // Errors are logged rather than sent to onError, and this method never calls
            // onComplete.
            Logger.log(e)
        }
    }
}
