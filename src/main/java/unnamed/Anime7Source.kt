/*
 * Scrapes one anime site's HTML through Anime7Client.api to build episode lists, search results
 * and embed links for playback. Every request runs synchronously on the calling thread through
 * str() and is parsed with Jsoup through html(). Each public method wraps its work in a try block
 * that logs any exception and returns whatever it had collected, which may be an empty list.
 * loadEpisodes makes two requests: the anime page supplies a server id, and that id selects the
 * episode list. emitEpisodeLinksTo pushes each link to the emitter as its own one-item list and
 * never calls onComplete.
 */
package unnamed

import io.reactivex.ObservableEmitter
import okhttp3.ResponseBody
import org.jsoup.Jsoup
import retrofit2.Call
import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.model.Episode
import xyz.vc.foxanime.model.LinkPlay
import java.util.Locale
import java.util.regex.Pattern

class Anime7Source : AnimeLoader() {

    override val source get() = AnimeSource.ANIME7

    override fun loadEpisodes(anime: Anime, epi: String?): List<Episode> {
        val episodes: MutableList<Episode> = mutableListOf()
        try {
            val body = Anime7Client.api.page(anime.id).str()
            val html = body.html()
            // If the page has no div.server, selectFirst gives null and attr throws; the catch
            // below then returns an empty list.
            val serverId = html.selectFirst("div.server").attr("data-id")
            // episodes are listed in ranges of 100, pick the range holding the requested one
            var epsRange = 1

            if (epi?.matches("\\d+".toRegex()) == true) {
                // Integer division picks the block of 100 that holds the episode: "250" gives 1 +
                // 249/100 = 3, "100" gives 1, "101" gives 2, and "0" gives 1 because -1/100
                // truncates to 0. A null or non-numeric epi keeps block 1.
                epsRange = 1 + (epi.toInt() - 1) / 100
            }

            val listBody = Anime7Client.api.loadEpisodes(epsRange, serverId, anime.id).str()
            val listHtml = listBody.html()
            val links = listHtml.select("a")
            links.forEach {
                val episodeUrl: String = it.attr("href")
                val epTitle: String = it.text()
                // The pattern cannot start with 0, so leading zeros in the link text never reach
                // the episode number.
                val episodeNumber: String = epTitle.findMatch("[1-9]\\d*")
                episodes.add(Episode(episodeUrl, episodeNumber, isDub = anime.isDub))
            }
        } catch (err: Exception) {
            Logger.log(err)
        }
        return episodes
    }

    override fun loadSearchResults(keyword: String, malId: String): List<Anime> {
        val res: MutableList<Anime> = mutableListOf()
        try {
            // Locale.ROOT keeps lowercasing the same on every device, whatever the default locale
            // is.
            val body = Anime7Client.api.search(keyword.lowercase(Locale.ROOT)).str()
            val html = body.html()
            val cardList = html.select("div.item")
            cardList.forEach {
                val aniId: String = it.selectFirst("a").attr("href")
                // The greedy pattern drops everything from the first "(" to the last ")", so
                // "Title (Dub)" becomes "Title".
                val aniTitle: String = it.select("span.search-title-1").text().replace("\\(.+\\)".toRegex(),"").trim()

                val epInfo = it.select("span.tip").text()
                // Any tip text that lacks "TV" marks the result as dubbed.
                val aniIsDub = !epInfo.contains("TV")
                val aniYear = epInfo.findMatch("\\d{4}")
                res.add(Anime(aniId, aniTitle, "", aniIsDub, "", year = aniYear, animeSource = source))
            }
        } catch (err: Exception) {
            Logger.log(err)
        }
        return res
    }

    override fun emitEpisodeLinksTo(episode: Episode, anime: Anime, emitter: ObservableEmitter<List<LinkPlay>>) {
        try {
            val body = Anime7Client.api.page(episode.id, anime.id).str()
            // Group 1 matches one of the listed host labels, and group 2 holds the first
            // double-quoted value after it. That value is the link handled below.
            val obfuscatedLinkMatcher = Pattern.compile("(Playdrive|Fembed|MP4Upload|Streamsb|Mixdrop|Dood|MP4Upload|VidStream|Streamtape|Cloud9)[^\"]+\"([^\"]+)").matcher(body)
            while (obfuscatedLinkMatcher.find()) {
                val obfuscatedLink: String = obfuscatedLinkMatcher.group(2)

                val isBalancer = obfuscatedLink.findMatch("gogo-play|streamani|gogoplay1").isNotEmpty()
                // Only links that match the pattern and contain streaming.php are opened. Each
                // li.linkserver entry on that page becomes its own embed link, labelled with the
                // entry's text.
                if (isBalancer && obfuscatedLink.contains("streaming.php")) {
                    val serverPage = Anime7Client.api.page(obfuscatedLink, episode.id).str()
                    val serverHtml = serverPage.html()
                    val links = serverHtml.select("li.linkserver")
                    links.forEach {
                        val linkData = it.attr("data-video");
                        val dataKey = it.text()

                        emitter.onNext(listOf(LinkPlay(linkData, "[${source.animeSourceCode}][$dataKey]", isEmbed = true, isDub = episode.isDub)))
                    }
                } else {
                    // All other links are emitted as they are, labelled by getSiteCode.
                    emitter.onNext(listOf(LinkPlay(obfuscatedLink, "[${source.animeSourceCode}][${obfuscatedLink.getSiteCode()}]", isEmbed = true, isDub = episode.isDub)))
                }
            }
        } catch (err: Exception) {
            Logger.log(err)
        }
    }

    override fun loadAnimeDetails(anime: Anime): Anime {
        // no further details are loaded for this source
        return anime
    }

    /**
     * Blocks until the response arrives. Retrofit's body() is null for an unsuccessful response,
     * so !! throws, and the caller's catch handles it.
     */
    private fun Call<ResponseBody>.str() = execute().body()!!.string()

    private fun String.html() = Jsoup.parse(this)
}
