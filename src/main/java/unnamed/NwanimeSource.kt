/*
 * Implements an anime source by scraping HTML pages fetched through GogoApiClient's API. Search
 * posts a form and reads the result grids. loadAnimeDetails fetches the anime page and stores its
 * episode list on the Anime, and loadEpisodes later returns that list, so details must be loaded
 * first. emitEpisodeLinksTo collects embed links from the episode page and from each download
 * page, passing every link to emitLinks. emitLinks emits either the link itself or one link per
 * server of a streaming page. Every network method logs exceptions and keeps partial results
 * instead of throwing.
 */
package unnamed

import io.reactivex.ObservableEmitter
import java.util.Locale
import org.jsoup.Jsoup

import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.model.Episode
import xyz.vc.foxanime.model.LinkPlay

class NwanimeSource : AnimeLoader() {

    override val source: AnimeSource
        get() = AnimeSource.NWANIME
    /**
     * Returns the list filled by loadAnimeDetails; episodeTitle is ignored, so there is no
     * paging.
     */
    override fun loadEpisodes(anime: Anime, episodeTitle: String?): MutableList<Episode> {
        return anime.episodes
    }
    override fun loadSearchResults(keyword: String, malId: String): MutableList<Anime> {
        val list = mutableListOf<Anime>()

        try {
            // Lowercases the keyword and joins words with '+', so 'One Piece' becomes 'one+piece'.
            val queryFixed = keyword
                .lowercase(Locale.ROOT)
                .replace(" ", "+")
            val body = "search_id=$queryFixed"
                .toFormBody()
            // Any failure here, including a null body hitting !!, goes to the catch, and the list
            // collected so far is returned.
            val html = GogoApiClient.api
                .search(body)
                .execute()
                .body()!!
                .string()
            val doc = Jsoup.parse(html)
            val listContainer = doc.select("div.history-grids")

            for (item in listContainer) {
                val href = item.selectFirst("a")
                    .attr("href")
                val name = item.selectFirst("a")
                    .text()
                // No thumbnail is read from search results, so imageUrl stays empty.
                val imageUrl = ""
                // The year is taken from text such as 'Year: 2019' anywhere in the grid's text.
                val releasedDate = item.text()
                    .findGroup("Year:\\s?(\\d{4})", 1)

                val anime = Anime(id = href, title = name, thumb = imageUrl, isSingleAnime = false, score = "", description = "", year = releasedDate, animeSource = source)
                list.add(anime)
            }

        } catch (e: Exception) {
            Logger.error(e)
        }
        return list
    }

    /**
     * Emits links one single-item list at a time and never completes or errors the emitter, which
     * is left to the caller.
     */
    fun emitLinks(url : String, emitter: ObservableEmitter<List<LinkPlay>>) {
        try {
            // Protocol-relative URLs such as '//host/x' receive an https: scheme.
            var videoHost = if (url.startsWith("//"))
                "https:$url"
            else url
            // Any URL that is not a streaming page is emitted as a single embed link labelled with
            // the source and site codes.
            if (!videoHost.contains("streaming.php")) {
                emitter.onNext(listOf(LinkPlay(link = videoHost, label = "[${source.animeSourceCode}][${videoHost.getSiteCode()}]", isEmbed = true)))
            } else {
                // The streaming page lists several servers, each with its own embed link
                val doc = GogoApiClient.api.pageSync(videoHost, videoHost)
                    .execute()
                    .body()!!
                    .string()
                    .let { Jsoup.parse(it) }

                // Servers with an empty data-video attribute are skipped.
                for (serverNode in doc.select("li.linkserver")) {
                    var link = serverNode.attr("data-video")
                    if (link.isNotEmpty()) {
                        if (link.startsWith("//")) {
                            link = "https:$link"
                        }
                        emitter.onNext(listOf(LinkPlay(link = link, label = "[${source.animeSourceCode}][${link.getSiteCode()}]", isEmbed = true)))
                    }
                }
            }

        } catch (e: Exception) {
            Logger.error(e)
        }
        // Runs after the try, so the URL is logged whether or not extraction failed.
        Logger.log("NWANIME", url)
    }

    override fun loadAnimeDetails(anime: Anime): Anime {
        try {
            val doc = GogoApiClient.api.pageSync(anime.id)
                .execute()
                .body()!!
                .string()
                .let { Jsoup.parse(it) }

            // Uses the same rule as GogoAnimeParser: a title containing 'Movie' marks a
            // single-item entry.
            anime.isSingleAnime = anime.title.contains("Movie")

            val episodes = mutableListOf<Episode>()

            for (episodeNode in doc.select("div.show-video-grid")) {
                val episodeUrl = episodeNode.selectFirst("a.title").attr("href")
                val episodeTitle = episodeNode.selectFirst("a.title").text()
                // The first run of digits in the link text becomes the episode title, so 'Episode
                // 12' gives '12'.
                val episodeNumber = episodeTitle.findGroup("(\\d+)", 1)

                val episode = Episode(
                    id = episodeUrl,
                    title = episodeNumber
                )
                episodes.add(episode)
            }

            // Assigned only after every node has been parsed, so on an exception the anime keeps
            // its earlier episodes.
            anime.episodes = episodes
        } catch (e: Exception) {
            Logger.error(e)
        }
        return anime
    }

    /**
     * Links are emitted as they are found, so an exception stops the remaining download pages but
     * keeps links already sent.
     */
    override fun emitEpisodeLinksTo(episode: Episode, anime: Anime, emitter: ObservableEmitter<List<LinkPlay>>) {
        try {
            val doc = GogoApiClient.api.pageSync(episode.id, anime.id)
                .execute()
                .body()!!
                .string()
                .let { Jsoup.parse(it) }

            // The episode page's own embed link is emitted before any download mirror.
            if (doc.selectFirst("div#embed_code") != null) {
                doc.selectFirst("div#embed_code")
                    ?.selectFirst("a[rel=wvideo]")
                    ?.attr("href")?.takeIf { it.isNotEmpty() }?.also { link ->
                        emitLinks(link, emitter)
                    }

            }

            for (downloadElement in doc.select("div.ddl")) {

                // Download blocks without an anchor are skipped.
                val linkElement = downloadElement.selectFirst("a") ?: continue
                val provider = linkElement.text()
                // Entries whose text contains 'PLAYING' are skipped, so their pages are never
                // fetched.
                if (provider.contains("PLAYING")) continue
                val downloadUrl = linkElement.attr("href")

                // Each download page is fetched with the episode id as the second argument, and
                // its non-empty embed_code link is expanded by emitLinks.
                GogoApiClient.api.pageSync(downloadUrl, episode.id)
                    .execute().body()!!.string()
                    .let { Jsoup.parse(it) }
                    .selectFirst("div#embed_code")
                    ?.selectFirst("a[rel=wvideo]")
                    ?.attr("href")?.takeIf { it.isNotEmpty() }?.also { link ->
                        emitLinks(link, emitter)
                    }
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }
}
