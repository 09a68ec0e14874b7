/*
 * Loads episodes and playable links for the ANIMIX source. Search looks up by malId, not by
 * keyword. It turns every item of every category in the returned JSON into an Episode whose id is
 * the full item URL and whose title is the category type; the keyword only becomes the Anime's
 * title. Link loading then fetches that URL and reads a JSON object from the div#epslistplace
 * text. It looks up the entry keyed by the episode title and emits each resolved link to the
 * emitter one at a time. The title, kind and year checks accept any anime, and details come back
 * unchanged.
 */
package unnamed

import io.reactivex.ObservableEmitter
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import org.jsoup.Jsoup
import retrofit2.Call

import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.model.Episode
import xyz.vc.foxanime.model.LinkPlay

class AnimixplayProvider : AnimeLoader() {

  override fun isSameTitle(
    rawAnime: Anime,
    anime: Anime
  ): Boolean {
    return true
  }

  override fun isSameKind(
    rawAnime: Anime,
    anime: Anime
  ): Boolean {
    return true
  }

  override fun isSameYear(
    rawAnime: Anime,
    anime: Anime
  ): Boolean {
    return true
  }

  override fun loadEpisodes(
    anime: Anime,
    title: String?
  ): List<Episode> {
        // Overwrites each episode's title in place; that title is the key emitEpisodeLinksTo looks
        // up in the episode list JSON, and a null title throws.
        return anime.episodes.map { it.apply { it.title = title!! }}
  }

  override fun loadAnimeDetails(anime: Anime): Anime {
    return anime
  }

  override fun loadSearchResults(
    keyword: String,
    malId: String
  ): List<Anime> {
    val results = mutableListOf<Anime>()
    // Any network or parse failure is logged and yields an empty list, because the Anime is only
    // added after every item is read.
    try {
      val episodeList = mutableListOf<Episode>()
      val response = AnimixplayClient.api.animeList(malId).toText()
      val json = JSONObject(response)
      val categoryList = json.getJSONArray("data")
      Logger.d("ANIMIX", categoryList.toString())
      for (catIndex in 0 until categoryList.length()) {
        val category = categoryList.getJSONObject(catIndex)
        val type = category.getString("type")
        val jsonArray = category.getJSONArray("items")
        for (index in 0 until jsonArray.length()) {
          val obj = jsonArray.getJSONObject(index)
          val url = AnimixplayClient.baseUrl + obj.getString("url")
          val title = obj.getString("title")
          // A title containing dub in any letter case marks the episode as dubbed.
          val isDub = title.lowercase().contains("dub")
          episodeList.add(
              Episode(
                  id = url,
                  title = type,
                  isDub = isDub)
          )
        }
      }
      // An empty data array yields no Anime rather than one with no episodes.
      if (episodeList.isNotEmpty()) {
        results.add(
            Anime(
                malId,
                keyword,
                "",
                false,
                "",
                episodes = episodeList,
                animeSource = source
            )
        )
      }
    } catch (e: Exception) {
      Logger.e(e)
    }
    return results
  }

  override fun emitEpisodeLinksTo(
    episode: Episode,
    anime: Anime,
    emitter: ObservableEmitter<List<LinkPlay>>
  ) {
    try {
      val url = episode.id
      val json = JSONObject(
          AnimixplayClient
          .api
          .episodeList(url)
          .toText()
          .parseHtml()
          .select("div#epslistplace").text()
      )
      // An episode whose title is not a key in the JSON emits nothing.
      if (!json.has(episode.title)) return
      // The value is either one URL string or an array whose items are URL strings or objects
      // holding the URL under vid.
      when (val jsonArrayObj = json.get(episode.title)) {
        is String -> {
          emitLinks(jsonArrayObj.replace("^\\/\\/".toRegex(), "https://"),
              episode.id, episode.isDub, emitter)
        }
        else -> {
          jsonArrayObj as JSONArray
          for (i in 0 until jsonArrayObj.length()) {
            when (val obj = jsonArrayObj.get(i)) {
              is String -> emitLinks(obj.replace("^\\/\\/".toRegex(), "https://"),
                  episode.id, episode.isDub, emitter)
              else -> emitLinks((obj as JSONObject).getString("vid").replace("^\\/\\/".toRegex(), "https://"),
                  episode.id, episode.isDub, emitter)
            }
          }
        }
      }
    } catch (e: Exception) {
      Logger.e(e)
    }
  }


  private fun emitLinks(
    url: String,
    referer: String,
    isDub: Boolean,
    emitter: ObservableEmitter<List<LinkPlay>>
  ) {
    try {
      // A goload URL is fetched as an embed page with the episode URL as referer. Each
      // li.linkserver with a non-empty data-video becomes its own link, and any other URL is
      // emitted as is.
      if (url.contains("goload")) {
        val doc = AnimixplayClient.api
            .embed(url, referer)
            .toText()
            .parseHtml()
        for (server in doc.select("li.linkserver")) {
          val video = server.attr("data-video")
          if (video.isNotEmpty()) {
            // The label pairs the source code with the site code of the video URL, in the form
            // [source][site].
            val label = "[${source.animeSourceCode}][${video.getSiteCode()}]"
            val link = LinkPlay(
                link = video,
                label = label,
                isHls = true,
                isDub = isDub
            )
            emitter.onNext(listOf(link))
          }
        }
      } else {
        val label = "[${source.animeSourceCode}][${url.getSiteCode()}]"
        val link = LinkPlay(
            link = url,
            label = label,
            isHls = true,
            isDub = isDub
        )
        emitter.onNext(listOf(link))
      }
    } catch (e: Exception) {
      Logger.e(e)
    }
  }

  override val source: AnimeSource
    get() = AnimeSource.ANIMIXPLAY

  /**
   * Runs the call synchronously on the calling thread; a missing body throws, and the callers'
   * catch blocks log it.
   */
  private fun Call<ResponseBody>.toText() = execute().body()!!.string()

  private fun String.parseHtml() = Jsoup.parse(this)
}
