/*
 * Loads AnimeHay pages through AnimeHayApi.service and turns them into categories, anime lists,
 * details and playable links for AnimeLoader. The Observable getters wrap private fetchers with
 * Observable.create; each fetcher catches its own errors, emits once and completes, except that
 * fetchFirstAnime emits no item for an empty listing. Search and details run synchronously and
 * fall back to an empty list or the unchanged anime. Link resolution fetches the episode page,
 * sends each iframe to an emit helper chosen by the shape of its src, then scans the page for
 * inline sources, pushing List<LinkPlay> batches onto one emitter that is never completed.
 */
package unnamed

import android.util.Base64
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.util.regex.Pattern
import org.json.JSONArray
import org.jsoup.Jsoup
import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.model.Category
import xyz.vc.foxanime.model.CategorySection
import xyz.vc.foxanime.model.Episode
import xyz.vc.foxanime.model.LinkPlay

class AnimeHaySource : AnimeLoader() {

    override val source: AnimeSource
        get() = AnimeSource.ANIMEHAY

    override val timeoutMillis: Long
        get() = 0

    override fun getCategories(): Observable<List<CategorySection>> {
        return Observable.create(::parseCategories)
    }

    override fun getDefaultAnime(): Observable<Anime> {
        return Observable.create(::fetchFirstAnime)
    }

    override fun getSuggestions(anime: Anime): Observable<List<Anime>> {
        return Observable.create { emitter -> fetchCategoryAnimes(anime, emitter) }
    }

    override fun loadSearchResults(keyword: String, malId: String): List<Anime> {
        return try {
            // The slug only lowercases and swaps spaces, so "One Piece" becomes "one-piece" and
            // other punctuation is sent as typed.
            val slug = keyword.lowercase().replace(" ", "-")
            val html = AnimeHayApi.service.search(slug).execute().body()!!.string()
            AnimeHayParser.parseAnimeList(html)
        } catch (e: Exception) {
            e.printStackTrace()
            // A network error, a null body or a parser failure gives an empty result instead of
            // propagating.
            emptyList()
        }
    }

    override fun loadEpisodes(anime: Anime, episodeTitle: String?): List<Episode> {
        // No request is made; the result is whatever episode list the Anime object already holds.
        return anime.episodes
    }

    override fun loadAnimeDetails(anime: Anime): Anime {
        return try {
            // The anime id serves as the page URL, with the site root as referer; on failure the
            // input anime comes back unchanged.
            val html = AnimeHayApi.service.get(anime.id, AnimeHayApi.baseUrl).execute().body()!!.string()
            AnimeHayParser.parseAnimeDetail(html, anime)
        } catch (e: Exception) {
            e.printStackTrace()
            anime
        }
    }

    override fun emitEpisodeLinksTo(
        episode: Episode,
        anime: Anime,
        emitter: ObservableEmitter<List<LinkPlay>>
    ) {
        // Every emit helper catches its own errors, so only the inline branches can throw out of
        // the loop, for instance on malformed Base64; such a throw skips the remaining iframes and
        // emitSourcesLinks.
        try {
            val episodeUrl: String = episode.id
            val body = AnimeHayApi.service.get(episodeUrl, episodeUrl).execute().body()!!.string()
            
            // Matches each iframe from its opening tag to the first closing tag with no '<' in
            // between; each match is resolved separately, so one page can emit several batches.
            val iframeMatcher = Pattern.compile("<iframe[^<]+<\\/iframe>").matcher(body)
            while (iframeMatcher.find()) {
                val iframeHtml = iframeMatcher.group()
                // A missing src gives an empty string, which the isNotEmpty check skips; a
                // root-relative src is prefixed with the base URL derived from the episode URL.
                var iframeSrc = iframeHtml.findGroup("src=\"([^\"]+)", 1, "")
                if (iframeSrc.startsWith("/")) {
                    iframeSrc = episode.id.extractBaseUrl() + iframeSrc
                }
                
                Logger.debug("ANIMEHAY", iframeSrc)
                if (iframeSrc.isNotEmpty()) {
                    // Only the first matching branch runs, in this order: a /play/<segment> path
                    // goes to the P2P resolver, then cca.php, ojist, lotus, and finally a link=
                    // parameter.
                    if (iframeSrc.findGroup("\\/play\\/([^\\/]+)", 1, "").isNotEmpty()) {
                        emitP2pLinks(iframeSrc, episode.id, emitter)
                    } else if (iframeSrc.contains("cca.php")) {
                        // The cca.php page keeps the video in data-file: an m3u8 value is expanded
                        // into HLS variants, an mp4 value becomes one direct link, and any other
                        // ending emits nothing.
                        val embedHtml = AnimeHayApi.service.get(iframeSrc, episode.id).execute().body()!!.string()
                        val playerDiv = Jsoup.parse(embedHtml).selectFirst("div.videoplayerDetail")
                        if (playerDiv != null) {
                            val dataFile = playerDiv.attr("data-file")
                            if (dataFile.isNotEmpty()) {
                                if (dataFile.endsWith("m3u8")) {
                                    emitHlsLinks(dataFile, iframeSrc, emitter)
                                } else if (dataFile.endsWith("mp4")) {
                                    emitter.onNext(listOf(LinkPlay(
                                        dataFile,
                                        "[" + source.animeSourceCode + "][DR]",
                                        userAgent = UserAgent.get()
                                    )))
                                }
                            }
                        }
                    } else if (iframeSrc.contains("ojist")) {
                        val response = AnimeHayApi.service.get(iframeSrc, episode.id).execute()
                        // The raw OkHttp response's request URL reflects any redirects; it
                        // supplies the host for relative paths and the referer.
                        val finalUrl = response.raw().request().url().toString()
                        val mainHtml = response.body()!!.string()
                        var videoSrc = mainHtml.findGroup("file\"[^\"]+\"([^\"]+)", 1)
                        if (!videoSrc.startsWith("http")) {
                            videoSrc = finalUrl.findMatch("https?:\\/\\/[^\\/]+") + videoSrc
                        }
                        emitter.onNext(listOf(LinkPlay(
                            videoSrc,
                            "[" + source.animeSourceCode + "][DR]",
                            referer = finalUrl
                        )))
                    } else if (Regex("lotus").containsMatchIn(iframeSrc)) {
                        // Lotus sources ending in m3u8 are expanded, those ending in .mp4 are
                        // dropped, and anything else is scraped as a player page.
                        if (iframeSrc.endsWith("m3u8")) {
                            emitHlsLinks(iframeSrc, episode.id, emitter)
                        } else if (!iframeSrc.endsWith(".mp4")) {
                            emitPlayerLinks(iframeSrc, episode.id, emitter)
                        }
                    } else if (iframeSrc.findGroup("link=(.+)", 1).isNotEmpty()) {
                        // the embed URL carries the real video link Base64-encoded in its "link" parameter
                        Logger.debug("ANIMEHAY EMBED", iframeSrc)
                        // The greedy group takes everything after link=, including later
                        // parameters; the decoded text becomes a 720 link unless it is a lotus
                        // m3u8 playlist.
                        val decoded = String(
                            Base64.decode(iframeSrc.findGroup("link=(.+)", 1), Base64.DEFAULT),
                            Charsets.UTF_8
                        )
                        if (decoded.contains("lotus")) {
                            if (decoded.endsWith("m3u8")) {
                                emitHlsLinks(decoded, episode.id, emitter)
                            } else {
                                emitter.onNext(listOf(LinkPlay(
                                    decoded,
                                    "[" + source.animeSourceCode + "][DR]",
                                    720
                                )))
                            }
                        } else {
                            emitter.onNext(listOf(LinkPlay(
                                decoded,
                                "[" + source.animeSourceCode + "][DR]",
                                720
                            )))
                        }
                    }
                }
            }
            
            // Runs after the iframe loop on the same HTML, so one page can yield both iframe links
            // and inline sources.
            emitSourcesLinks(body, episode.id, emitter)
        } catch (e: Exception) {
            // The emitter is never completed or errored here.
            Logger.logException(e)
        }
    }

    /**
     * Each anchor in a dropdown menu whose href contains /the-loai/ becomes its own section with
     * one category, keyed by that href and given a random color.
     */
    private fun parseCategories(emitter: ObservableEmitter<List<CategorySection>>) {
        val sections = ArrayList<CategorySection>()
        try {
            val html = AnimeHayApi.service.get(AnimeHayApi.baseUrl).execute().body()!!.string()
            val doc = Jsoup.parse(html)
            
            val dropdowns = doc.select("div.dropdown-menu")
            val categoryElements = dropdowns.select("a[href~=/the-loai/]")
            
            for (element in categoryElements) {
                val href = element.attr("href")
                val title = element.text()
                val color = CategoryColors.randomColorCategory()
                val category = Category(
                    href, title, color,
                    source
                )
                val section = CategorySection(category)
                sections.add(section)
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
        // Emitting outside the try means subscribers always get a list, holding whatever sections
        // were built before a failure, possibly none.
        emitter.onNext(sections)
        emitter.onComplete()
    }

    private fun fetchFirstAnime(emitter: ObservableEmitter<Anime>) {
        try {
            // Takes the first entry of the /phim-bo listing; an empty listing or an error yields
            // completion without an item.
            val html = AnimeHayApi.service.get(AnimeHayApi.baseUrl + "/phim-bo", AnimeHayApi.baseUrl).execute().body()!!.string()
            val animeList = AnimeHayParser.parseAnimeList(html)
            if (animeList.isNotEmpty()) {
                emitter.onNext(animeList[0])
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
        emitter.onComplete()
    }

    private fun fetchCategoryAnimes(anime: Anime, emitter: ObservableEmitter<List<Anime>>) {
        // Suggestions come from one random category of the anime; every path emits exactly one
        // list, empty when there is no category or the request fails.
        val randomCategory = anime.getRandomCategory()
        if (randomCategory != null) {
            try {
                val html = AnimeHayApi.service.get(randomCategory.id, AnimeHayApi.baseUrl).execute().body()!!.string()
                val animeList = AnimeHayParser.parseAnimeList(html)
                emitter.onNext(animeList)
            } catch (e: Exception) {
                e.printStackTrace()
                emitter.onNext(emptyList())
            }
        } else {
            emitter.onNext(ArrayList())
        }
        emitter.onComplete()
    }

    fun emitP2pLinks(embedUrl: String, referer: String, emitter: ObservableEmitter<List<LinkPlay>>) {
        try {
            val response = AnimeHayApi.service.get(embedUrl, referer).execute()
            val finalUrl = response.raw().request().url().toString()
            response.body()?.close()
            
            if (finalUrl.isNotEmpty()) {
                val domain = finalUrl.findMatch("https?:\\/\\/[^\\/]+")
                val videoId = finalUrl.findMatch("(?<=id\\=).+")
                val playlistUrl = "$domain/hls/$videoId/$videoId.playlist.m3u8"
                val playlistResponse = AnimeHayApi.service.get(playlistUrl, finalUrl).execute()
                
                // each variant stream of the master playlist: resolution height, then its relative URL
                val pattern = Pattern.compile("#EXT-X-STREAM-INF:BANDWIDTH=\\d+,RESOLUTION=\\d+x(\\d+)\\n(.+)")
                val matcher = pattern.matcher(playlistResponse.body()!!.string())
                val links = ArrayList<LinkPlay>()
                
                while (matcher.find()) {
                    val quality = matcher.group(1).toInt()
                    // Variant paths are appended straight to the domain, and RESOLUTION=1280x720
                    // gives quality 720; the pattern needs BANDWIDTH right before RESOLUTION and
                    // \n line ends, so other variants are skipped.
                    val videoUrl = domain + matcher.group(2)
                    links.add(LinkPlay(
                        videoUrl,
                        "[" + AnimeSource.ANIMEHAY.animeSourceCode + "][P2P]",
                        quality,
                        referer = finalUrl
                    ))
                }
                // An empty batch is still emitted when no variant matched; nothing is emitted when
                // the final URL is empty.
                emitter.onNext(links)
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    /**
     * Tries three layouts in turn and uses the first that matches: quoted file entries ending in
     * .mp4, then a source JSON array, then a sources array whose first file must be HLS.
     */
    fun emitSourcesLinks(html: String, referer: String, emitter: ObservableEmitter<List<LinkPlay>>) {
        try {
            val matchGroup = html.findGroup("file\\\": \\\"(.+\\.mp4)\"", 1, "")
            if (matchGroup.isNotEmpty()) {
                val results = ArrayList<LinkPlay>()
                val matcher = Pattern.compile("file\\\": \\\"(.+\\.mp4)\"").matcher(html)
                while (matcher.find()) {
                    val fileUrl = matcher.group(1)
                    results.add(LinkPlay(
                        fileUrl,
                        "[" + AnimeSource.ANIMEHAY.animeSourceCode + "][DR]",
                        userAgent = UserAgent.get()
                    ))
                }
                emitter.onNext(results)
            } else {
                val sourceGroup = html.findGroup("source[^\\[\\]]+(\\[\\{[^\\[\\]]+\\])", 1)
                if (sourceGroup.isNotEmpty()) {
                    val matcher = Pattern.compile("source[^\\[\\]]+(\\[\\{[^\\[\\]]+\\])").matcher(html)
                    while (matcher.find()) {
                        // Escaped quotes are unescaped so the text parses as JSON; the array
                        // cannot contain nested brackets, and each matched array is emitted as its
                        // own batch.
                        val sourceText = matcher.group(1).replace("\\\"", "\"")
                        val jsonArray = org.json.JSONArray(sourceText)
                        val links = ArrayList<LinkPlay>()
                        val length = jsonArray.length()
                        
                        for (i in 0 until length) {
                            val entry = jsonArray.getJSONObject(i)
                            val fileUrl = entry.getString("file")
                            var height = 720
                            if (entry.has("label")) {
                                val label = entry.getString("label")
                                // A label like 1080p gives 1080, a label with no number before p
                                // gives 360, and an entry without a label keeps 720.
                                height = label.findGroup("(\\d+)p", 1, "360").toInt()
                            }
                            links.add(LinkPlay(
                                fileUrl,
                                "[" + source.animeSourceCode + "][DR]",
                                height,
                                referer = referer,
                                range = "bytes=0-"
                            ))
                        }
                        emitter.onNext(links)
                    }
                } else {
                    // Only the first entry's file is used, and only an m3u8 value is emitted; with
                    // no sources array, parsing the empty default throws JSONException and the
                    // catch ends the method with nothing emitted.
                    val defaultSourceString = html.findGroup("sources\\\": (\\[(\\n|[^\\]])+\\])", 1, "")
                    val defaultSource = JSONArray(defaultSourceString)
                        .getJSONObject(0)
                        .getString("file")
                    if (defaultSource.endsWith("m3u8")) {
                        emitHlsLinks(defaultSource, referer, emitter)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Looks first for an http URL ending in .m3u8 after the word link in the player page, falls
     * back to the data-file attribute of div.videoplayerDetail, then expands the result with the
     * player URL as referer.
     */
    fun emitPlayerLinks(playerUrl: String, referer: String, emitter: ObservableEmitter<List<LinkPlay>>) {
        try {
            val playerHtml = AnimeHayApi.service.get(playerUrl).execute().body()!!.string()
            var streamUrl = playerHtml.findGroup("link.+(http.+\\.m3u8)", 1)
            
            if (streamUrl.isEmpty()) {
                val playerDiv = Jsoup.parse(playerHtml).selectFirst("div.videoplayerDetail")
                if (playerDiv != null) {
                    streamUrl = playerDiv.attr("data-file")
                }
            }
            emitHlsLinks(streamUrl, playerUrl, emitter)
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    /**
     * Lotus URLs are fetched with a lotus.vn referer; variant URLs are used exactly as written,
     * with no host prefixed.
     */
    fun emitHlsLinks(streamUrl: String, referer: String, emitter: ObservableEmitter<List<LinkPlay>>) {
        val results = ArrayList<LinkPlay>()
        try {
            val response = if (streamUrl.contains("lotus")) {
                AnimeHayApi.service.get(streamUrl, "https://lotus.vn").execute()
            } else {
                AnimeHayApi.service.get(streamUrl).execute()
            }
            // Any attributes may come before RESOLUTION, so BANDWIDTH=800000,RESOLUTION=640x360
            // followed by a URL line yields a 360 link.
            val pattern = Pattern.compile("#EXT-X-STREAM-INF.+RESOLUTION=\\d+x(\\d+)\\n(.+)")
            val matcher = pattern.matcher(response.body()!!.string())
            
            while (matcher.find()) {
                val heightStr = matcher.group(1)
                val url = matcher.group(2)
                val height = heightStr.toInt()
                val link = LinkPlay(
                    url,
                    "[" + AnimeSource.ANIMEHAY.animeSourceCode + "][ST]",
                    height,
                    userAgent = UserAgent.get()
                )
                if (url.contains("lotuscdn")) {
                    link.referer = "https://lotus.vn"
                    link.origin = "https://lotus.vn"
                }
                results.add(link)
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
        // Emitted outside the try, so a batch always goes out, empty or partial if the request or
        // parsing failed.
        emitter.onNext(results)
    }
}
