package unnamed

import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

import io.reactivex.ObservableEmitter

import org.json.JSONObject
import org.jsoup.Jsoup

import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.api.Zone
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.model.Episode
import xyz.vc.foxanime.model.LinkPlay

class CrunchyrollSource : AnimeLoader() {

    /**
     * The cached catalogue is reused for one day, 86,400,000 ms, before being fetched again.
     */
    private val cacheTtl = TimeUnit.DAYS.toMillis(1L)
    private val cacheKey = "CRUNCHYROLL_DATA"
    private val cacheTimeKey = "CRUNCHYROLL_DATA_CREATE_AT"

    /**
     * Always true, so search matches from this source never fail the year comparison.
     */
    override fun isSameYear(rawAnime: Anime, anime: Anime) = true

    override val source: AnimeSource
        get() = AnimeSource.CRUNCHYROLL

    /**
     * Search results already carry all details, so the same instance is returned unchanged.
     */
    override fun loadAnimeDetails(anime: Anime) = anime

    /**
     * Returns whatever episodes were parsed before a failure; any exception is logged and never
     * thrown.
     */
    override fun loadEpisodes(anime: Anime, episodeTitle: String?): MutableList<Episode> {
        val list = mutableListOf<Episode>()
        try {
            val calling = CrunchyrollClient.getApi().getEpisodes(anime.id)
            val response = calling.execute()
            val document = Jsoup.parse(response.body()!!.string())
            val lis = document.select("li.season").select("li.group-item")
            lis.forEach {
                val epUrl = CrunchyrollClient.getBaseUrl() + it.selectFirst("a")!!.attr("href")
                val title = it.selectFirst("span.series-title")!!.text()
                // A title such as "Episode 12" yields "12".
                val epNum = title.findGroup("Episode\\s(\\d+)", 1)
                list.add(Episode(epUrl, epNum))
            }
        } catch (e: Exception) {
            Logger.log(e)
        }
        return list
    }

    override fun loadSearchResults(keyword: String, malId: String): MutableList<Anime> {
        // An empty fetch is not cached, so the next search retries the network instead of keeping
        // an empty list for a day.
        val rawAnimeList = if (isCacheExpired()) {
            val animeList = mutableListOf<Anime>()
            try {
                val calling = CrunchyrollClient.getApi().getList()
                val response = calling.execute()
                // The response body wraps the JSON object in other text; the outermost braces are
                // cut out before parsing.
                val json = JSONObject(response.body()!!.string().findMatch("\\{.+\\}"))
                val items = json.getJSONArray("data")
                for (i in 0 until items.length()) {
                    val item = items.getJSONObject(i)
                    val url = CrunchyrollClient.getBaseUrl() + item.getString("link")
                    val title = item.getString("name")
                    // Any type other than "Series" is treated as a movie.
                    val isMovie = item.getString("type") != "Series"
                    val id = item.getString("id")
                    animeList.add(
                        Anime(
                            id = url,
                            title = title,
                            thumb = "",
                            isSingleAnime = isMovie,
                            score = "",
                            cover = "",
                            year = "",
                            animeSource = source,
                        )
                    )
                }
            } catch (e: Exception) {
                Logger.log(e)
            }
            if (animeList.isNotEmpty()) cacheAnimeList(animeList)
            animeList
        } else loadCachedAnime()

        // Case-insensitive substring match on the title; an empty keyword returns the whole list.
        return rawAnimeList.filter { it.title.lowercase().contains(keyword.lowercase()) }.toMutableList()
    }

    private fun cacheAnimeList(animeList: MutableList<Anime>) {
        KeyValueStore.putValue(cacheKey, animeList)
        // The timestamp is stored after the list so expiry is measured from the last successful
        // write.
        KeyValueStore.putValue(cacheTimeKey, System.currentTimeMillis())
    }

    private fun isLanguageSupported(language: String): Boolean {
        val zoneId  = ZoneProvider.getZone()
        return when {
            // Spanish zones accept both esLA and esES hardsub tracks; zones other than Spanish or
            // Portugal accept only enUS.
            zoneId == Zone.SPANISH -> language.contains("esLA|esES".toRegex())
            zoneId == Zone.PORTUGAL -> language == "ptBR"
            else -> language == "enUS"
        }
    }

    private fun loadCachedAnime(): MutableList<Anime> = KeyValueStore.getValue(cacheKey, mutableListOf())

    private fun isCacheExpired(): Boolean {
        // A missing timestamp defaults to 0, which always counts as expired and forces the first
        // fetch.
        val time = KeyValueStore.getValue(cacheTimeKey, 0L)
        return System.currentTimeMillis() - time > cacheTtl
    }

    private fun parseHlsStreams(playlistUrl: String, referer: String, emitter: ObservableEmitter<List<LinkPlay>>) {
        try {
            val calling = CrunchyrollClient.getApi().getFrame(playlistUrl, referer)
            val response = calling.execute()
            val playlistContent = response.body()!!.string()
            // Each stream entry gives the height from RESOLUTION, e.g. 1280x720 gives quality 720,
            // and the URI on the following line.
            val pattern = Pattern.compile("#EXT-X-STREAM-INF.+RESOLUTION=\\d+x(\\d+).*\\n(.+)")
            val matcher = pattern.matcher(playlistContent)
            val links = mutableListOf<LinkPlay>()
            while (matcher.find()) {
                val quality = matcher.group(1).toInt()
                val cdnLink = matcher.group(2)
                links.add(
                    LinkPlay(
                        link = cdnLink,
                        label = "[${source.animeSourceCode}][HLS]",
                        quality = quality,
                        referer = referer
                    )
                )
            }
            // One list is emitted per playlist, possibly empty; failures are only logged and
            // nothing is emitted.
            emitter.onNext(links)
        } catch (e: Exception) {
            Logger.log(e)
        }
    }

    override fun emitEpisodeLinksTo(
        episode: Episode,
        anime: Anime,
        emitter: ObservableEmitter<List<LinkPlay>>
    ) {
        try {
            val calling = CrunchyrollClient.getApi().getFrame(episode.id, anime.id)
            val response = calling.execute()
            val html = response.body()!!.string()
            // Pulls the JSON object that follows config.media in the page script.
            val json = JSONObject(html.findGroup("config.media[^\\{]+(\\{.+\\})", 1))
            val streams = json.getJSONArray("streams")
            json.getJSONArray("subtitles")
            for (i in 0 until streams.length()) {
                val stream = streams.getJSONObject(i)
                val hardsubLang = stream.getString("hardsub_lang")
                val format = stream.getString("format")
                // Only streams with an accepted hardsub language, an hls format and no drm are
                // expanded; the others are skipped.
                if (isLanguageSupported(hardsubLang)) {
                    if (format.contains("hls") && !format.contains("drm")) {
                        val url = stream.getString("url")
                        // The stream URL goes in as the first argument and episode.id as the
                        // referer.
                        parseHlsStreams(url, episode.id, emitter)
                    }
                }
            }
        } catch (e: Exception) {
            Logger.log(e)
        }
    }

}
