/*
 * Scrapes an anime site through AnimesSiteClient with Jsoup, turning HTML and JSON replies into
 * Anime, Episode and LinkPlay objects. Search results carry an absolute page URL as the Anime id.
 * loadAnimeDetails parses that page for the year, the player's data-id (kept as slug) and an
 * episode list, and loadEpisodes later sends slug and id to getServers. For playback,
 * emitEpisodeLinksTo asks getEpisodeInfo for a target URL and fetchLinks follows it. Each network
 * method logs exceptions instead of throwing, so a failed request leaves a partly filled or empty
 * result.
 */
package unnamed

import io.reactivex.ObservableEmitter
import okhttp3.ResponseBody
import org.json.JSONObject
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.select.Elements
import retrofit2.Response
import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.model.Episode
import xyz.vc.foxanime.model.LinkPlay

class Site123AnimesSource : AnimeLoader() {

    override val source: AnimeSource
        get() = AnimeSource.SITE_123ANIMES

    /**
     * Fills year, slug and episodes on the given object in place and returns that same object; if
     * a step throws, fields set before it stay and the rest keep their old values.
     */
    override fun loadAnimeDetails(anime: Anime): Anime {
        try {
            val doc: Document = Jsoup.parse(
                AnimesSiteClient.getApi()
                    .pageSync(anime.id)
                    .execute()
                    .body()!!
                    .string()
            )
            val info = doc.selectFirst("dl.meta")
            // The year comes from a four-digit run in the first dl.meta link whose href matches
            // /release/; a missing block, link or digit run gives an empty string.
            anime.year = if (info != null) {
                val aTags: org.jsoup.nodes.Element? = info?.selectFirst("a[href~=/release/]")
                val year: String? = aTags?.text()?.let { it.findMatch("\\d{4}") }
                year ?: ""
            } else {
                ""
            }
            // The player's data-id is stored as slug because loadEpisodes passes it to getServers.
            anime.slug = doc.selectFirst("div#player").attr("data-id")
            val episodes = mutableListOf<Episode>()
            val infos = doc.select("ul.episodes").select("a")
            for (aTag: org.jsoup.nodes.Element in infos) {
                val episodeId: String = aTag.attr("href")
                val episode: String = aTag.attr("data-id")
                val server: String = aTag.attr("data-mk")
                // Packs three link attributes into a query string: data-id 12, data-base 3 and
                // data-mk abc give ep=12&server=3&id=abc, which emitEpisodeLinksTo sends as the
                // episode url.
                val slug = "ep=$episode&server=" + aTag.attr("data-base") + "&id=$server"
                val title: String = aTag.text()
                // The regex skips leading zeros, so a link text of Episode 07 matches 7; the
                // number, not the full text, becomes the title.
                val episodeNum = title.findMatch("[1-9]\\d*")
                episodes.add(Episode(id = episodeId,title = episodeNum,url = slug))
            }
            anime.episodes = episodes
        } catch (e: java.lang.Exception) {
            Logger.error(e)
        }
        return anime
    }

    override fun loadSearchResults(
        keyword: String,
        malId: String
    ): MutableList<Anime> {
        val infos = mutableListOf<Anime>()
        try {
            val body: ResponseBody = AnimesSiteClient.getApi().search(keyword).execute().body()!!
            val items: Elements = Jsoup.parse(body.string()).select("div.item")
            for (item in items) {
                val link: String =
                    "${AnimesSiteClient.BASE_URL}${item.selectFirst("a").attr("href")}"
                var name: String = item.selectFirst("a.name").text()
                // Removes every Tv and Uncensored substring, replaces each pair of whitespace
                // characters with one space and trims, so Naruto Tv Uncensored ends as Naruto.
                name = name.replace("Tv", "").replace("Uncensored", "")
                name = name.replace("\\s\\s".toRegex(), " ").trim()
                val isSingleAnime: Boolean = item.selectFirst("span.movie") != null
                val info = Anime(
                    id = link,
                    title = name,
                    thumb = "",
                    isSingleAnime = isSingleAnime,
                    score = "",
                    animeSource = source
                )
                infos.add(info)
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
        return infos
    }

    /**
     * Requests link and reads the URL of the final request after any redirects. A final URL
     * containing loadserver.php, load.php or streaming.php is fetched again with token and its
     * li.linkserver entries are emitted; any other final URL is emitted itself as one embed link.
     */
    private fun fetchLinks(
        link: String,
        token: String,
        emitter: ObservableEmitter<List<LinkPlay>>
    ) {
        try {
            val response: Response<ResponseBody> = AnimesSiteClient.getApi().pageSync(link).execute()
            val finalUrl: String = response.raw().request().url().url().toString()
            if (finalUrl.contains("loadserver\\.php|load\\.php|streaming\\.php".toRegex())) {
                val infos: Elements =
                    Jsoup.parse(
                        AnimesSiteClient.getApi()
                            .pageSync(finalUrl, token)
                            .execute().body()!!.string()
                    ).select("li.linkserver")
                for (server in infos) {
                    var url: String = server.attr("data-video")
                    // Protocol-relative addresses such as //host/v get https: in front; empty
                    // data-video values are skipped, and each remaining server goes out as its own
                    // one-item list.
                    if (url.startsWith("//")) url = "https:$url"
                    if (url.isNotEmpty()) {
                        emitter.onNext(
                            listOf(
                                LinkPlay(
                                    label = "[${source.animeSourceCode}][${url.getSiteCode()}]",
                                    link = url,
                                    isEmbed = true,
                                )
                            )
                        )
                    }
                }
            } else {
                emitter.onNext(
                    listOf(
                        LinkPlay(
                            label = "[${source.animeSourceCode}][${finalUrl.getSiteCode()}]",
                            link = finalUrl,
                            isEmbed = true,
                        )
                    )
                )
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * Calls getEpisodeInfo with the episode id, its number, the current time in milliseconds and
     * the packed query string, then passes the JSON target field to fetchLinks. Failures are only
     * logged, so no onError or onComplete is sent from here.
     */
    override fun emitEpisodeLinksTo(
        episode: Episode,
        anime: Anime,
        emitter: ObservableEmitter<List<LinkPlay>>
    ) {
        try {
            var link: String = JSONObject(
                AnimesSiteClient.getApi().getEpisodeInfo(
                    episode.id,
                    episode.title,
                    System.currentTimeMillis(),
                    episode.url
                )
                    .execute().body()!!.string()
            ).getString("target")
            if (link.startsWith("//")) link = "https:$link"
            val token: String = episode.id
            fetchLinks(link, token, emitter)
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * Reads anime.slug, which loadAnimeDetails sets, together with anime.id; the reply's html
     * field holds div.server blocks, each listing episode links for one server.
     */
    override fun loadEpisodes(
        anime: Anime,
        episodeTitle: String?
    ): MutableList<Episode> {
        val episodes = mutableListOf<Episode>()
        try {
            val info: JSONObject = JSONObject(
                AnimesSiteClient.getApi()
                    .getServers(anime.slug, anime.id)
                    .execute().body()!!.string()
            )
            val doc: Document = Jsoup.parse(info.getString("html"))
            val infos: Elements = doc.select("div.server")
            for (item: org.jsoup.nodes.Element in infos) {
                val category: String = item.attr("data-id")
                val links: Elements = item.select("a")
                for (server: org.jsoup.nodes.Element in links) {
                    // The id joins the link's data-id and the server's data-id, as in 55/7, so the
                    // same episode under two servers yields two entries.
                    val episode: String = "${server.attr("data-id")}/$category"
                    val link: String =
                        "${AnimesSiteClient.BASE_URL}${server.attr("href")}"
                    val title: String = server.text()
                    val episodeNum = title.findMatch("[1-9]\\d*")
                    episodes.add(Episode(id = episode,title = episodeNum,url = link))
                }
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
        return episodes
    }

    override fun isSameTitle(rawAnime: Anime, anime: Anime): Boolean {
        val animeTitle: String = rawAnime.title.replace(" ", "").lowercase()
        val malInfoTitle: String = anime.title.replace(" ", "").lowercase()
        // Matches when the base check does or when titles are equal after removing spaces and
        // lowercasing, so One Piece and onepiece count as the same; or on Boolean evaluates both
        // sides.
        return super.isSameTitle(rawAnime, anime) or (animeTitle == malInfoTitle)
    }
}
