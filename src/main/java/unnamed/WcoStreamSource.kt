/*
 * Implements AnimeLoader for the WCOSTREAM source by scraping pages fetched through WcoStreamApi
 * and parsing them with Jsoup. A search posts a form and turns each result block into an Anime.
 * Loading details fills anime.episodes, and loadEpisodes just returns that list, so details must
 * be loaded first. For playback it fetches the episode page, decodes the embedded frame URL, then
 * reads a JSON document for that frame to build SD and optional HD links. Each network method
 * catches and logs exceptions.
 */
package unnamed

import android.util.Base64
import io.reactivex.ObservableEmitter
import org.jsoup.Jsoup
import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.model.Episode
import xyz.vc.foxanime.model.LinkPlay
import org.json.JSONObject

class WcoStreamSource : AnimeLoader() {
    override val source: AnimeSource
        get() = AnimeSource.WCOSTREAM

    override fun loadAnimeDetails(anime: Anime): Anime {
        try {
            // The anime id is used as the page URL.
            val response = WcoStreamApi.instance.fetchUrl(anime.id).execute()
            val doc = Jsoup.parse(response.body()!!.string())
            val episodes = ArrayList<Episode>()
            val elements = doc.select("a.sonra")
            for (element in elements) {
                val link = element.attr("href")
                val epName = element.text()
                // For "Episode 07", the group "07" becomes "7"; for "Episode 0", the second match
                // fails and gives an empty number.
                var epNum = epName.findGroup("Episode\\s(\\d+)", 1).findMatch("[1-9]\\d*")
                // Entries without a number are kept only for a single anime.
                if (anime.isSingleAnime || epNum.isNotEmpty()) {
                    episodes.add(Episode(link, epNum))
                }
            }
            // Assigned only after the whole loop succeeds; on an exception the previous episodes
            // list is left in place.
            anime.episodes = episodes
        } catch (e: Exception) {
            Logger.logException(e)
        }
        return anime
    }

    override fun loadEpisodes(anime: Anime, episodeTitle: String?): List<Episode> {
        return anime.episodes
    }

    override fun isSameYear(rawAnime: Anime, anime: Anime): Boolean {
        // Every candidate passes the year check.
        return true
    }

    override fun loadSearchResults(keyword: String, malId: String): MutableList<Anime> {
        val animeList = ArrayList<Anime>()
        try {
            // For example, "one piece" gives catara=one+piece&konuara=series.
            val body = ("catara=" + keyword.replace(" ", "+") + "&konuara=series").toFormBody()
            val response = WcoStreamApi.instance.search(body).execute()
            val doc = Jsoup.parse(response.body()!!.string())
            val elements = doc.select("div.cerceve")
            for (element in elements) {
                // A result block without a link makes this throw, which ends the loop, and the
                // results collected so far are returned.
                val link = element.selectFirst("a")!!
                val url = WcoStreamApi.baseUrl() + link.attr("href")
                var name = link.text()
                name = name.replace(Regex("English Subbed"), "").trim()
                animeList.add(Anime(url, name, "", false, "", animeSource = source))
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
        return animeList
    }

    fun decodeSourceUrl(page: String): String {
        // Group 1 is the quoted array and group 2 the text after it; the offset is the first digit
        // run in group 2.
        val offset = page.findGroup("\\[(\".+)\\](.+)", 2).findMatch("\\d+")
        Logger.log("WCOSTREAM", offset)
        val sb = StringBuilder()
        // Each quoted item is Base64-decoded, and only its first digit run is kept.
        val charCodes = page.findGroup("\\[(\".+)\\](.+)", 1).split(",").map { encoded ->
            val clean = encoded.trim().replace("\"", "")
            val decoded = Base64.decode(clean, Base64.DEFAULT)
            val decodedStr = String(decoded, Charsets.UTF_8)
            decodedStr.findMatch("\\d+")
        }
        for (codeStr in charCodes) {
            // For example, a code of 172 with offset 100 appends char 72, 'H'.
            val charVal = codeStr.toInt() - offset.toInt()
            sb.append(charVal.toChar())
        }
        val decoded = sb.toString()
        Logger.log("WCOSTREAM", decoded)
        var url = decoded.findGroup("src=\"([^\"]+)", 1)
        // Relative src paths are prefixed with the base URL.
        if (url.startsWith("/")) {
            url = WcoStreamApi.baseUrl() + url
        }
        return url
    }

    override fun emitEpisodeLinksTo(episode: Episode, anime: Anime, emitter: ObservableEmitter<List<LinkPlay>>) {
        try {
            val response = WcoStreamApi.instance.fetchUrl(episode.id, anime.id).execute()
            val frameUrl = decodeSourceUrl(response.body()!!.string())
            val frameResponse = WcoStreamApi.instance.fetchUrl(frameUrl, episode.id).execute()
            val frameHtml = frameResponse.body()!!.string()
            Logger.log("WCO", frameHtml)
            // The JSON path is taken from the get("...") call in the frame page and appended to
            // the base URL.
            val jsonUrl = WcoStreamApi.baseUrl() + frameHtml.findGroup("get\\(\"([^\"]+)", 1)
            val jsonResponse = WcoStreamApi.instance.getJson(jsonUrl, frameUrl).execute()
            val data = jsonResponse.body()!!.string()
            val json = JSONObject(data)
            val cdn = json.getString("cdn")
            val server = frameHtml.findGroup("server\\+'([^']+)", 1)
            // Links are emitted only when both cdn and server are non-empty; otherwise nothing is
            // emitted.
            if (cdn.isNotEmpty() && server.isNotEmpty()) {
                val links = ArrayList<LinkPlay>()
                val iframeUrl = cdn + server + json.getString("enc")
                val label = "[${source.animeSourceCode}][ST]"
                val userAgent = UserAgent.get()
                // The SD link gets quality 480, the frame URL as referer, a range starting at byte
                // 0, and the same user agent as the HD link.
                links.add(LinkPlay(iframeUrl, label, 480, referer = frameUrl, range = "bytes=0-", userAgent = userAgent))
                // The 720 link is added only when the JSON has an "hd" key.
                if (json.has("hd")) {
                    val hdUrl = cdn + server + json.getString("hd")
                    links.add(LinkPlay(hdUrl, label, 720, referer = frameUrl, range = "bytes=0-", userAgent = userAgent))
                }
                emitter.onNext(links)
            }
        } catch (e: Exception) {
            // On failure nothing is emitted, and this method never calls onComplete.
            Logger.logException(e)
        }
    }
}
