/*
 * AnimeLoader for 9anime. Search calls NineAnimeApi, whose JSON reply holds an HTML fragment of
 * result links; Jsoup parses these into Anime stubs, and only the first two are kept.
 * loadAnimeDetails fetches the page and only logs its char-code-decoded text, then returns the
 * Anime unchanged. loadEpisodes returns the episodes the Anime already holds.
 */
package unnamed

import org.json.JSONObject
import org.jsoup.Jsoup
import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.model.Episode

class NineAnimeProvider : AnimeLoader() {

    override val source: AnimeSource
        get() = AnimeSource.SITE_9ANIME

    override fun loadAnimeDetails(anime: Anime): Anime {
        try {
            val body = NineAnimeApi.getApi().pageSync(anime.id).execute().body()!!.string()
            Logger.log("9ANIME", decodeCharCodes(body))
        } catch (e: Exception) {
            Logger.error(e)
        }
        return anime
    }

    override fun loadEpisodes(anime: Anime, episodeTitle: String?): List<Episode> {
        return anime.episodes
    }

    override fun loadSearchResults(keyword: String, malId: String): List<Anime> {
        val animeList = mutableListOf<Anime>()
        try {
            val body = NineAnimeApi.getApi().search(keyword).execute().body()!!.string()
            val json = JSONObject(body)
            val html = json.getString("html")
            val doc = Jsoup.parse(html)

            val items = doc.select("a")
            items.forEach {
                Logger.log("9ANIME", it.toString())
                val url = NineAnimeApi.baseUrl + it.attr("href")
                // The title is the text of the last div inside div.info. "(Dub)" in it sets isDub,
                // and then all parenthesised text is removed.
                val title = it.selectFirst("div.info").select("div").last().text()
                val info = it.select("span").text()
                val year = info.findMatch("\\d{4}")
                val isDub = title.findMatch("\\(Dub\\)").isNotEmpty()
                val cleanTitle = title.replace("\\(.+\\)".toRegex(), "").trim()
                animeList.add(Anime(url, cleanTitle, "", false, "", isDub = isDub, animeSource = source, year = year))
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
        // At most two results are returned, including the partial list left after a caught
        // exception.
        return animeList.take(2)
    }

    fun decodeCharCodes(html: String): String {
        try {
            // data is the comma-separated number list inside brackets. offset is the last
            // whitespace-separated number after fromCharCode, because the greedy .+ reaches as far
            // as it can.
            val data = html.findGroup("\\[(\\d+.+)\\]", 1)
            val offset = html.findGroup("fromCharCode.+\\s(\\d+)", 1)

            if (data.isNotEmpty() && offset.isNotEmpty()) {
                val pattern = "\\d+".toPattern().matcher(data)
                val sb = StringBuilder()

                while (pattern.find()) {
                    val value = pattern.group()
                    // Each number minus the offset becomes one character; for example, data
                    // "100,101" with offset 3 gives 97 and 98, which is "ab".
                    sb.append((value.toInt() - offset.toInt()).toChar())
                }
                return sb.toString()
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
        // Returns an empty string when either piece is missing or parsing throws.
        return ""
    }
}
