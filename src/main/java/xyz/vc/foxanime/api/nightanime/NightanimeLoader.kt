/*
 * Scrapes one anime site to fill the AnimeLoader contract: search, anime details with the episode
 * list, and playable embed links. The site's home page is fetched lazily, and both the Livewire
 * initial-data JSON and the token are cut from it with regexes; a Kotlin lazy whose initializer
 * throws stays unset, so the next access retries. loadAnimeDetails stores the episodes that
 * loadEpisodes later returns, so details must be loaded first. Links flow from the episode page,
 * to each server chip, to its iframe page, and then to either a streaming.php server list or the
 * iframe itself, each emitted as a one-item list.
 */
package xyz.vc.foxanime.api.nightanime

import io.reactivex.ObservableEmitter
import org.apache.commons.lang3.StringEscapeUtils
import org.json.JSONArray
import org.json.JSONObject
import org.jsoup.Jsoup
import unnamed.AnimeLoader
import unnamed.NightAnimeClient
import unnamed.findGroup
import unnamed.findMatch
import unnamed.Logger
import unnamed.getSiteCode
import unnamed.toFormBody
import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.model.Episode
import xyz.vc.foxanime.model.LinkPlay

class NightanimeLoader : AnimeLoader() {

    /**
     * Shared by initialData and token, so after a successful fetch the home page is requested once
     * per loader instance; the !! throws if the response carries no body.
     */
    private val baseBody by lazy { NightAnimeClient.instance.pageSync(NightAnimeClient.getBaseUrl()).execute().body()!!.string() }

    private val initialData by lazy {
        // The JSON sits inside an HTML attribute, so entities such as &quot; must be unescaped
        // before parsing.
        JSONObject(StringEscapeUtils.unescapeHtml4(
                baseBody.findGroup("initial-data=\"([^\"]+)", 1)))
    }

    /**
     * Sent with every search call; the pattern takes the first single-quoted value after the
     * livewire_token marker.
     */
    private val token by lazy { baseBody.findGroup("livewire_token[^']+'([^']+)", 1) }

    override val source: AnimeSource
        get() = AnimeSource.NIGHTANIME

    override fun loadSearchResults(keyword: String, malId: String): List<Anime> {
        val result = mutableListOf<Anime>()
        try {
            // Livewire update that syncs the search query input
            val search = JSONObject().apply {
                // fingerprint and serverMemo are copied unchanged from the page's initial state
                // and sent back with the update.
                put("fingerprint", initialData.getJSONObject("fingerprint"))
                put("serverMemo", initialData.getJSONObject("serverMemo"))
                put("updates", JSONArray().apply {
                    put(JSONObject().apply {
                        put("type", "syncInput")
                        put("payload", JSONObject().apply {
                            put("name", "query")
                            put("value", keyword.lowercase())
                        })
                    })
                })
            }.toString().toFormBody()

            // The reply carries re-rendered component HTML under effects.html, and the result
            // anchors are read from that HTML with Jsoup.
            val searchResult = JSONObject(NightAnimeClient.instance.search(search, token).execute().body()!!.string())
                    .getJSONObject("effects").getString("html")
            val searchBody = Jsoup.parse(searchResult)
            val urls = searchBody.select("a.nav-search-result__item")
            for (url in urls) {
                // The anchor's href becomes the anime id, which loadAnimeDetails later fetches
                // directly; thumb and the two positional fields are left empty.
                result.add(Anime(
                        id = url.attr("href"),
                        title = url.text().trim(),
                        thumb = "",
                        false,
                        "",
                        animeSource = source

                ))
            }
        } catch (e: Exception) {
            // Results added before a failure are kept, so a partial list can be returned.
            Logger.logError(e)
        }
        return result
    }

    override fun loadEpisodes(
        anime: Anime,
        url: String?
    ): List<Episode> {
        // The url argument is ignored; the list is whatever loadAnimeDetails stored, or the
        // Anime's existing value if details were never loaded.
        return anime.episodes
    }

    private fun parseLinkServers(linkServer: String, emitter: ObservableEmitter<List<LinkPlay>>) {
        try {
            val pageStream = NightAnimeClient.instance.pageSync(linkServer).execute().body()!!.string()
            val pageBody = Jsoup.parse(pageStream)
            for (element in pageBody.select("li.linkserver")) {
                val linkEmbed = element.attr("data-video").let {
                    if (it.startsWith("//"))
                        "https:${it}"
                    else it
                }
                // Servers with an empty data-video attribute are skipped.
                if (linkEmbed.isNotEmpty()) {
                    emitter.onNext(listOf(
                            LinkPlay(
                                    link = linkEmbed,
                                    label = "[" + source.animeSourceCode + "][${linkEmbed.getSiteCode()}]",
                                    isEmbed = true
                            )
                    ))
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    private fun loadIframeLinks(
        referer: String,
        id: String,
        emitter: ObservableEmitter<List<LinkPlay>>
    ) {
        try {
            val pageStream = NightAnimeClient.instance.pageSync(referer, id).execute().body()!!.string()
            val pageBody = Jsoup.parse(pageStream)
            // Only the first iframe on the server page is used.
            val iframe = pageBody.selectFirst("iframe").attr("src")
            // A streaming.php page lists several servers, so it is expanded through
            // parseLinkServers; any other iframe source is emitted as a single embed link.
            if (iframe.contains("/streaming.php"))
                parseLinkServers(iframe, emitter)
            else
                emitter.onNext(listOf(
                        LinkPlay(
                                link = iframe,
                                label = "[" + source.animeSourceCode + "][${iframe.getSiteCode()}]",
                                isEmbed = true
                        )
                ))
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun loadAnimeDetails(anime: Anime): Anime {
        try {
            val pageStream = NightAnimeClient.instance.pageSync(anime.id).execute().body()!!.string()
            val pageBody = Jsoup.parse(pageStream)
            // Case-sensitive title check: "Movie" marks a single anime, but "movie" does not.
            anime.isSingleAnime = anime.title.contains("Movie")
            // All chip texts are joined, and the first four-digit run becomes the year.
            anime.year = pageBody.select("a.chip").text().findMatch("\\d{4}")
            anime.episodes = ArrayList<Episode>().apply {
                for (episode in pageBody.select("a.listing-mini-horizontal")) {
                    add(Episode(
                            id = episode.attr("href"),
                            title = episode.text().findGroup("Episode\\s(\\d+)", 1)
                    ))
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
        return anime
    }

    override fun emitEpisodeLinksTo(
        episode: Episode,
        anime: Anime,
        emitter: ObservableEmitter<List<LinkPlay>>
    ) {
        try {
            val pageStream = NightAnimeClient.instance.pageSync(episode.id, anime.id).execute().body()!!.string()
            val pageBody = Jsoup.parse(pageStream)
            // Each chip links to a server page. Because loadIframeLinks catches its own errors,
            // one failing server does not stop the remaining chips.
            for (link in pageBody.select("a.chip")) {
                loadIframeLinks(link.attr("href"), episode.id, emitter)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

}
