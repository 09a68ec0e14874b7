/*
 * Scrapes an anime site through TheWatchCartoonClient. Search posts a form and keeps at most two
 * series, and the episode list is parsed from the series page. Link resolution decodes a player
 * script to find an iframe, then follows that page to a JSON endpoint whose fields build the video
 * URLs. Details come back unchanged and every year check passes. Each loader catches and logs
 * exceptions, returning whatever it gathered before the failure.
 */
package unnamed

import android.util.Base64
import io.reactivex.ObservableEmitter
import org.json.JSONObject
import org.jsoup.Jsoup
import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.model.Episode
import xyz.vc.foxanime.model.LinkPlay
import java.util.regex.Pattern

class TheWatchCartoonSource : AnimeLoader() {
    /**
     * Always true, so no search candidate is rejected because of its year.
     */
    override fun isSameYear(rawAnime: Anime, anime: Anime): Boolean = true

    override fun loadAnimeDetails(anime: Anime): Anime {
        return anime
    }

    override fun loadEpisodes(anime: Anime, episodeTitle: String?): List<Episode> {
        val episodes = ArrayList<Episode>()

        try {
            val html = client.getApi().getSeasonInfo(anime.id)
                .execute()
                .body()!!

            val episodeLinks = Jsoup.parse(html.string())
                .select("div.cat-eps")
                .select("a")

            for (link in episodeLinks) {
                val id = link.attr("href")
                val title = link.text()
                // The href becomes the episode id, and the digits after "Episode " become the
                // number. For example, "Episode 12" gives "12".
                val number = title.findGroup("Episode\\s(\\d+)", 1)

                episodes.add(Episode(id, number))
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }

        return episodes
    }

    override fun loadSearchResults(keyword: String, malId: String): List<Anime> {
        val animes = ArrayList<Anime>()

        try {
            // Only spaces are replaced, so "one piece" is sent as catara=one+piece; other
            // characters go through unchanged.
            val formData = "catara=${keyword.replace(" ", "+")}&konuara=series".toFormBody()

            val html = client.getApi()
                .search(formData)
                .execute()
                .body()!!

            val animeEl = Jsoup.parse(html.string())
                .select("ul.items").select("li")

            for (el in animeEl) {
                val animeUrl = el.selectFirst("a").attr("href")
                // The example "Foo English Dubbed (2010)" becomes "Foo  (2010)", then "Foo  ", and
                // after trim becomes "Foo".
                val animeName = el
                    .selectFirst("a[rel=bookmark]")
                    .text()
                    .replace("English Subbed", "")
                    .replace("English Dubbed", "")
                    .replace("\\(.+\\)".toRegex(), "")
                    .trim()

                animes.add(Anime(animeUrl, animeName, "", false, "", animeSource = source))
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }

        // Only the first two results are kept, in page order.
        return animes.take(2)
    }

    /**
     * Returns an empty string when the token array or the shift number is not found, or when any
     * token fails to decode.
     */
    fun decodePlayerScript(html: String): String {
        var decoded = ""
        try {
            val cipherText = html.findGroup("\\s=\\s\\[(.+)\\]", 1)
            val shift = html.findGroup("forEach.+\\s(\\d+)", 1)

            if (cipherText.isNotEmpty() && shift.isNotEmpty()) {
                val plainText = StringBuilder()
                // Each token is a run with no commas, quotes or whitespace, so every quoted array
                // entry becomes one token.
                val matcher = Pattern.compile("[^,\"\\s]+").matcher(cipherText)

                while (matcher.find()) {
                    val token = matcher.group()
                    val byteArray = Base64.decode(token, Base64.DEFAULT)
                    // Only the digits of the decoded token are kept. For example, a token decoding
                    // to "x105y" with shift 5 gives 105 - 5 = 100, which appends 'd'.
                    val code = String(byteArray, Charsets.UTF_8)
                        .replace("\\D".toRegex(), "")
                        .toInt()

                    plainText.append((code - shift.toInt()).toChar())
                }

                decoded = plainText.toString()
            }
        } catch (e: java.lang.Exception) {
            Logger.logException(e)
        }
        return decoded
    }

    /**
     * Each found link is emitted as its own single-element list, so zero, one or two lists may be
     * sent.
     */
    override fun emitEpisodeLinksTo(episode: Episode, anime: Anime, emitter: ObservableEmitter<List<LinkPlay>>) {

        try{//get iframe links
            // The decoded script's first iframe src is taken as the player page.
            var iframeURL = client.getApi().getSeasonInfo(episode.id, anime.id)
                .execute()
                .body()!!
                .let{
                    decodePlayerScript(it.string()).findGroup("<iframe.+src=\"([^\"]+)", 1)
                }

            // A relative path is prefixed with the client's base URL. An empty result stays empty
            // and ends the chain below.
            if(iframeURL.startsWith("/")){
                iframeURL =  TheWatchCartoonClient.getBaseUrl() + iframeURL
            }

            if(iframeURL.isNotEmpty()){
                client.getApi().getSeasonInfo(iframeURL, episode.id)
                    .execute()
                    .body()!!
                    .let{ it ->
                        var endPoint = it.string().findGroup("getJSON\\(\"([^\"]+)", 1)

                        if(endPoint.isNotEmpty()){
                            // The iframe URL is passed along with the endpoint, matching how the
                            // referer is set on the links below.
                            client.getApi().fetchJson(endPoint, iframeURL)
                                .execute()
                                .body()!!
                                .let {
                                    val jsonText = it.string()
                                    val jsonObject = JSONObject(jsonText)
                                    val cdn = jsonObject.getString("cdn")
                                    val enc = jsonObject.getString("enc");
                                    val server = jsonObject.getString("server")
                                    // When cdn is empty, server is used as the host for both
                                    // links.
                                    val cdnUrl = if(cdn.isEmpty()){
                                        server
                                    }else{
                                        cdn
                                    }

                                    // A non-empty enc gives a 480 link built as
                                    // host/getvid?evid=enc. For example, host h and enc e give
                                    // h/getvid?evid=e.
                                    if(enc.isNotEmpty()){
                                        val link = cdnUrl + "/getvid?evid="+ enc
                                        emitter.onNext(listOf(LinkPlay(link, "[${source.animeSourceCode}][DR]", 480, referer = iframeURL)))
                                    }

                                    // A missing hd key throws here, so the log call is skipped,
                                    // but any 480 link already emitted stays emitted.
                                    val hd = jsonObject.getString("hd")
                                    if(hd.isNotEmpty()){
                                        val link = cdnUrl + "/getvid?evid="+ hd
                                        emitter.onNext(listOf(LinkPlay(link, "[${source.animeSourceCode}][DR]", 720, referer = iframeURL)))
                                    }

                                    Logger.log("THEWATCHCARTTOON", jsonText)
                                }
                        }
                    }
            }
        }catch (e: Exception){
            Logger.logException(e)
        }
    }

    /**
     * Resolves to the TheWatchCartoonClient singleton on every access.
     */
    private val client
        get() = TheWatchCartoonClient

    override val source get() = AnimeSource.THEWATCHCARTOONONLINE
}
