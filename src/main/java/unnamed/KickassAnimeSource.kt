package unnamed

import android.util.Base64
import java.net.URLDecoder
import java.util.Locale
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONObject
import org.jsoup.Jsoup
import io.reactivex.ObservableEmitter
import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.model.Episode
import xyz.vc.foxanime.model.LinkPlay

/**
 * KickassAnime source: loads search results, anime details, episodes and playable links,
 * including links resolved from embedded hoster pages.
 */
class KickassAnimeSource : AnimeLoader() {

    /**
     * Episodes are filled in by loadAnimeDetails, so this returns whatever that call stored and
     * makes no request of its own; the second argument is ignored.
     */
    override fun loadEpisodes(anime: Anime, episodeTitle: String?): List<Episode> {
        return anime.episodes
    }

    override fun loadSearchResults(keyword: String, malId: String): List<Anime> {
        val result = ArrayList<Anime>()
        try {
            val response = KickassAnimeService.api.search(keyword).execute()
            val searchPage: String = response.body()!!.string()
            // The search page embeds the results as a JSON array after "animes"; the greedy match
            // runs to the last closing bracket on the page.
            val jsonArray = JSONArray(searchPage.findGroup("animes.+(\\[.+\\])", 1))
            val len = jsonArray.length()
            for (i in 0 until len) {
                val obj = jsonArray.getJSONObject(i)
                val slug = KickassAnimeService.baseUrl + obj.getString("slug")
                var title = obj.getString("name")
                // Every "Dub" is stripped from the title and the entry is always marked isDub =
                // false, so dubbed and subbed results share one title.
                title = title.replace("Dub", "").trim()
                // The image field is used as a prefix and the poster field as the file name, so
                // the poster URL is their plain concatenation.
                val poster = obj.getString("image") + obj.getString("poster")
                result.add(
                    Anime(
                        id = slug,
                        title = title,
                        thumb = poster,
                        isSingleAnime = false,
                        "",
                        animeSource = source,
                    )
                )
            }
        } catch (e: Exception) {
            // Any failure is logged and the results gathered so far are still returned.
            Logger.error(e)
        }
        return result
    }

    fun parseSourceList(url: String, referer: String?, subscriber: ObservableEmitter<List<LinkPlay>>) {
        try {
            val response = KickassAnimeService.api.fetchWithReferer(url, referer).execute()
            var jsources = response.body()!!.string().findGroup("sources:(\\[.+\\])", 1)
            // The sources array is a JavaScript literal rather than JSON, so the trailing comma is
            // dropped, single quotes become double quotes and the file and label keys get quoted
            // before JSONArray can parse it.
            jsources = jsources.replace("},]", "}]")
                .replace("\'", "\"")
                .replace("file:", "\"file\":")
                .replace("label:", "\"label\":")
            val links = ArrayList<LinkPlay>()
            val sources = JSONArray(jsources)
            val len = sources.length()
            for (i in 0 until len) {
                val srcobj = sources.getJSONObject(i)
                val srcurl = srcobj.getString("file")
                links.add(
                    LinkPlay(
                        link = srcurl,
                        label = "[${source.animeSourceCode}][EB]",
                    )
                )
            }
            // All links from this page go out in one emission; a parse error emits nothing.
            subscriber.onNext(links)
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    fun parseHlsLinks(url: String, referer: String?, subscriber: ObservableEmitter<List<LinkPlay>>) {
        try {
            val links = ArrayList<LinkPlay>()
            val response = KickassAnimeService.api.fetchWithReferer(url, referer).execute()
            val text = response.body()!!.string()
            // Each variant in the master playlist gives its height as the resolution, for example
            // 1280x720 yields 720, and the next line that does not start with '#' is its URL.
            val pattern = Pattern.compile("#EXT-X-STREAM-INF.+RESOLUTION=\\d+x(\\d+).*\\n([^#]+)")
            val matcher = pattern.matcher(text)
            while (matcher.find()) {
                val quality = matcher.group(1).toInt()
                val link = matcher.group(2)
                links.add(
                    LinkPlay(
                        link = link,
                        label = "[${source.animeSourceCode}][HLS]",
                        quality = quality,
                        referer = referer ?: "",
                    )
                )
            }
            // Zero matches still emit an empty list.
            subscriber.onNext(links)
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    fun parseServerLinks(url: String, referer: String?, subscriber: ObservableEmitter<List<LinkPlay>>) {
        try {
            val response = KickassAnimeService.api.fetchWithReferer(url, referer).execute()
            val page = response.body()!!.string()

            // If the page has a JSON sources array, each entry's iframe is resolved; otherwise the
            // links come from the server dropdown.
            var sourceJson = page.findGroup("sources.+(\\[.+\\])", 1)
            if (sourceJson.isNotEmpty()) {
                val arr = JSONArray(sourceJson)
                val len = arr.length()
                for (i in 0 until len) {
                    val obj = arr.getJSONObject(i)
                    val iframe = obj.getString("src")
                    resolveIframe(iframe, url, subscriber)
                }
            } else {
                val elements = Jsoup.parse(page).select("select#location").select("option")
                for (elem in elements) {
                    var links = ArrayList<LinkPlay>()
                    val embedded = elem.attr("value")
                    val response2 = KickassAnimeService.api.fetchWithReferer(embedded, url).execute()
                    val data = response2.body()!!.string()
                    // The embed page hides its markup in a Base64 string passed to Base64.decode
                    // or atob; group 3 is the string inside the quotes.
                    val b64 = data.findGroup("(Base64\\.decode|atob)\\((\"|\')([^\'\"]+)", 3)
                    val embedPage = Base64.decode(b64, Base64.DEFAULT).toString(Charsets.UTF_8)

                    val pattern = Pattern.compile("<a[^><]+href=\"(http[^\"]+)[^<]+<\\/a>")
                    val matcher = pattern.matcher(embedPage)
                    while (matcher.find()) {
                        val linkText = matcher.group()
                        // The resolution is read from the anchor text and falls back to 480 when
                        // no known quality label appears.
                        val resolution = linkText.findGroup("(144|240|360|480|720|1080)p", 1, "480").toInt()
                        val link = matcher.group(1)
                        links.add(
                            LinkPlay(
                                link = link,
                                label = "[${source.animeSourceCode}][DR]",
                                quality = resolution,
                            )
                        )
                    }
                    // Each option in the dropdown emits its own list, so one call may emit several
                    // times.
                    subscriber.onNext(links)
                }
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    fun parseServers(page: String, url: String?, subscriber: ObservableEmitter<List<LinkPlay>>) {
        try {
            Logger.debug("KAA", page)
            val serverJson = page.findGroup(
                "ext_servers[^\\[]+(\\[[^\\[]+\\])",
                1
            )
            val serverArray = JSONArray(serverJson)
            val len = serverArray.length()
            for (i in 0 until len) {
                val obj = serverArray.getJSONObject(i)
                val link = obj.getString("link")
                val name = obj.getString("name")

                // Servers with these names are skipped without being requested.
                if (name.matches(Regex("Streamango|Oload|OpenUpload"))) continue
                // The real embed URL is carried URL-encoded in the data query parameter; a missing
                // parameter gives an empty string and the server is skipped.
                var decoded = URLDecoder.decode(link.findGroup("data=([^&]+)", 1), "UTF-8")
                Logger.debug("KICKASSANIME", decoded)

                if (decoded.isNotEmpty()) {
                    if (decoded.contains("gogo-play.net")) {
                        // The embed page lists further servers; gogo-play ones carry a source list
                        val response = KickassAnimeService.api.fetchWithReferer(decoded, url).execute()
                        val elems = Jsoup.parse(response.body()!!.string()).select("li.linkserver")
                        for (elem in elems) {
                            val serverLink = elem.attr("data-video")
                            // gogo-play entries are expanded into their source lists; every other
                            // entry is emitted as is and flagged falsePositive.
                            if (serverLink.contains("gogo-play.net")) {
                                parseSourceList(serverLink, decoded, subscriber)
                                continue
                            }
                            subscriber.onNext(
                                listOf(
                                    LinkPlay(
                                        link = serverLink,
                                        label = "[${source.animeSourceCode}][${serverLink.getSiteCode()}]",
                                        referer = decoded,
                                        isEmbed = true,
                                    ),
                                )
                            )
                        }
                    } else {
                        subscriber.onNext(
                            listOf(
                                LinkPlay(
                                    link = decoded,
                                    label = "[${source.animeSourceCode}][${decoded.getSiteCode()}]",
                                    isEmbed = true,
                                ),
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    fun resolveIframe(url: String, referer: String?, subscriber: ObservableEmitter<List<LinkPlay>>) {
        try {
            val response = KickassAnimeService.api.fetchWithReferer(url, referer).execute()
            var page = response.body()!!.string()
            val doc = Jsoup.parse(page)
            // The origin is the URL up to its last slash before any query, and a relative iframe
            // src is appended to it.
            val origin = url.findMatch("https?:\\/\\/[^?]+\\/")
            if (doc.selectFirst("iframe") != null) {
                val frameUrl = origin + doc.selectFirst("iframe").attr("src")
                val response2 = KickassAnimeService.api.fetchWithReferer(frameUrl, url).execute()
                page = response2.body()!!.string()
                parseBase64Page(page, frameUrl, subscriber)
            } else if (page.contains("Base64.decode")) {
                parseBase64Page(page, url, subscriber)
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    fun parseBase64Page(
        page: String,
        referer: String?,
        subscriber: ObservableEmitter<List<LinkPlay>>
    ) {
        try {
            val pattern = Pattern.compile("Base64\\.decode\\(\"([^\"]+)")
            val matcher = pattern.matcher(page)
            val builder = StringBuilder()
            while (matcher.find()) {
                val b64str = matcher.group(1)
                // All Base64 blocks are decoded and joined in page order before searching, because
                // the player markup may be split across them.
                builder.append(Base64.decode(b64str, Base64.DEFAULT).toString(Charsets.UTF_8))
            }
            val decodedPage = builder.toString()

            val playlistUrl = decodedPage.findGroup("<source.+src=\"([^\"]+)", 1)
            // An m3u8 source is expanded into its variants; any other page is searched for a
            // sources array and then for a bare file URL.
            if (playlistUrl.isNotEmpty() && playlistUrl.contains("m3u8")) {
                parseHlsLinks(playlistUrl, referer, subscriber)
            } else {
                val jsonStr = decodedPage.findGroup("sources.+(\\[.+\\])", 1)
                if (jsonStr.isNotEmpty()) {
                    val jsonData = JSONArray(
                        jsonStr.replace("file:", "\"file\":").replace("label:", "\"label\":")
                    )
                    val links = ArrayList<LinkPlay>()
                    val len = jsonData.length()
                    for (i in 0 until len) {
                        val obj = jsonData.getJSONObject(i)
                        val link = obj.getString("file")
                        val label = obj.getString("label")
                        // The first number in the label is the resolution, for example "720p"
                        // gives 720, with 480 as the fallback.
                        val resolution = label.findMatch("\\d+", "480").toInt()
                        // Only absolute http or https links are kept.
                        if (link.isNotEmpty() && link.startsWith("http")) {
                            links.add(
                                LinkPlay(
                                    link = link,
                                    label = "[${source.animeSourceCode}][DR]",
                                    quality = resolution,
                                )
                            )
                        }
                    }
                    subscriber.onNext(links)
                } else {
                    var link = decodedPage.findGroup("file[^\"]+\"(http[^\"]+)", 1)
                    if (link.isNotEmpty() && link.contains("m3u8")) {
                        parseHlsLinks(link, referer, subscriber)
                    }
                }
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    override val source: AnimeSource
        get() = AnimeSource.KICKASSANIME

    override fun loadAnimeDetails(anime: Anime): Anime {
        try {
            val response = KickassAnimeService.api.fetchWithReferer(anime.id).execute()
            var content = response.body()!!.string().findGroup("appData[^\\{,]+(\\{[^|]+\\})", 1)
            Logger.debug("KICKASS", content)
            val animeContent = JSONObject(content)
            val detailJson = animeContent.getJSONObject("anime")

            var isDub = false
            if (detailJson.has("type")) {
                val type = detailJson.getString("type").lowercase(Locale.ROOT)
                // isDub is set from whether the type contains "dub".
                isDub = type.contains("dub")
            }
            anime.isDub = isDub

            val yearContent = detailJson.getString("startdate")
            // Only the first four-digit run of startdate is stored as the year.
            val year = yearContent.findMatch("\\d{4}")
            anime.year = year

            val episodes = ArrayList<Episode>()
            val episodeJson = detailJson.getJSONArray("episodes")
            val len = episodeJson.length()
            for (i in 0 until len) {
                val obj = episodeJson.getJSONObject(i)
                val number = obj.getString("num")
                val url = KickassAnimeService.baseUrl + obj.getString("slug")
                episodes.add(
                    Episode(
                        id = url,
                        title = number,
                    )
                )
            }

            anime.episodes = episodes
        } catch (e: Exception) {
            Logger.error(e)
        }
        return anime
    }

    override fun emitEpisodeLinksTo(
        episode: Episode,
        anime: Anime,
        emitter: ObservableEmitter<List<LinkPlay>>,
    ) {
        try {
            val response =
                KickassAnimeService.api.fetchWithReferer(
                    episode.id,
                    anime.id
                ).execute()
            val pageText = response.body()!!.string()
            // The episode object is matched up to its first '[', so it must hold the plain link
            // fields before any array.
            val links = JSONObject(pageText.findGroup("episode\":(\\{[^\\[]+\\})", 1))
            var hosterLink = ""

            // link1 to link4 are each required keys; a missing one throws, and the remaining
            // hosters and parseServers are skipped.
            hosterLink = links.getString("link1")
            if (hosterLink.isNotEmpty()) {
                parseServerLinks(hosterLink, episode.id, emitter)
            }

            hosterLink = links.getString("link2")
            if (hosterLink.isNotEmpty()) {
                parseServerLinks(hosterLink, episode.id, emitter)
            }

            hosterLink = links.getString("link3")
            if (hosterLink.isNotEmpty()) {
                parseServerLinks(hosterLink, episode.id, emitter)
            }

            hosterLink = links.getString("link4")
            if (hosterLink.isNotEmpty()) {
                parseServerLinks(hosterLink, episode.id, emitter)
            }

            Logger.debug("LINKS", "${links.getString("link1")} ${links.getString("link2")}, ${links.getString("link3")} ${links.getString("link4")}")

            // The external servers come last and are read from the same episode page.
            parseServers(pageText, episode.id, emitter)
        } catch (e: Exception) {
            Logger.error(e)
        }
    }
}
