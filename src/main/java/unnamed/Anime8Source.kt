/*
 * Scrapes an anime site through Anime8Api and turns its HTML and JSON into Anime, Episode and
 * LinkPlay objects. Search results carry a slug, and loadAnimeDetails fetches that slug and stores
 * urlLoadEpisode, which loadEpisodes and emitEpisodeLinksTo then need. Every method catches any
 * exception, logs it through Logger and returns what it has so far. A failure therefore shows up
 * as an unchanged or partly filled Anime, a short list, or no emitted links.
 */
package unnamed

import io.reactivex.ObservableEmitter
import org.json.JSONObject
import org.jsoup.Jsoup
import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.model.Episode
import xyz.vc.foxanime.model.LinkPlay

class Anime8Source : AnimeLoader() {
  override val source: AnimeSource
    get() {
      return AnimeSource.ANIME8
    }

  override fun loadAnimeDetails(anime: Anime): Anime {
    try {
      val page = Anime8Api.api.pageSync(anime.slug).execute().body()!!
      with(Jsoup.parse(page.string())) {
        anime.year = select("div.jt-info").last().text().findMatch("\\d{4}")
        val lastEps = selectFirst("a")
        // release is true when the first link's text gives an empty match, for example a link
        // without "Episode" followed by a number.
        anime.release = lastEps.text().findMatch("Episode\\s(\\d+)").isEmpty()
        anime.urlLoadEpisode = lastEps.attr("href")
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
      val html = Anime8Api.api.pageSync(episode.id, anime.urlLoadEpisode).execute().body()!!
      val string = html.string()
      // For page text such as ctk = 'abc' the first group is abc. Without a token, no server is
      // queried and nothing is emitted.
      val ctk = string.findGroup("ctk[^']+'([^']+)", 1)
      // For an id such as watch?id=42&s=1 this gives 42.
      val episodeId = episode.id.findGroup("id=([^&]+)", 1)
      if (ctk.isNotEmpty()) {
        with(Jsoup.parse(string)) {
          // Sends one request per server option, each emitting its own one-link list. A failing
          // server is logged and the remaining servers are still tried.
          select("select#selectServer").select("option").forEach {
            try {
              val server = it.text().lowercase()
              val form = "episode_id=$episodeId&ctk=$ctk".toFormBody()
              val response =
                  Anime8Api.api.getPlayerLinks(form, server, episodeReferer = episode.id).execute()
              val linksInfo = response.body()!!
              emitDirectLinks(linksInfo.string(), episode.id, emitter)
            } catch (e: Exception) {
              Logger.logError(e)
            }
          }
        }
      }
    } catch (e: Exception) {
      Logger.logError(e)
    }
  }

  private fun emitDirectLinks(
      rawJson: String,
      episodeReferer: String,
      emitter: ObservableEmitter<List<LinkPlay>>
  ) {
    try {
      val jsonObject = JSONObject(rawJson)
      val streamUrl = jsonObject.getString("value").findMatch("http[^\"]+")
      if (streamUrl.startsWith("http")) {
        val label = "[${source.animeSourceCode}][DR]"
        val link = LinkPlay(streamUrl, label, referer = episodeReferer, isEmbed = true)
        emitter.onNext(listOf(link))
      }
    } catch (e: Exception) {
      Logger.logError(e)
    }
  }

  override fun loadEpisodes(anime: Anime, extra: String?): List<Episode> {
    val episodes = arrayListOf<Episode>()
    try {
      if (anime.isSingleAnime) {
        // A single anime gets one episode whose id is urlLoadEpisode and whose number is empty.
        episodes.add(Episode(anime.urlLoadEpisode, ""))
      } else {
        val page1 = Anime8Api.api.pageSync(anime.urlLoadEpisode, anime.id).execute().body()!!
        with(Jsoup.parse(page1.string())) {
          select("a.last-ep").forEach {
            val eId = it.attr("href")
            // Takes the first number without leading zeros, so "Episode 05" gives 5 and "Episode
            // 10" gives 10.
            val eNumber = it.text().findMatch("[1-9]\\d*")
            episodes.add(Episode(eId, eNumber))
          }
        }
      }
    } catch (e: Exception) {
      Logger.logError(e)
    }
    return episodes
  }

  override fun loadSearchResults(keyword: String, malId: String): List<Anime> {
    val animeList = arrayListOf<Anime>()
    try {
      val page1 = Anime8Api.api.searchAnime(keyword).execute().body()!!
      with(Jsoup.parse(page1.string())) {
        select("div.ml-item").forEach {
          val id = it.attr("data-movie-id")
          val slug = it.selectFirst("a").attr("href")
          // Removes everything from the first "(" to the last ")", so "Naruto (Dub)" becomes
          // "Naruto".
          val name = it.selectFirst("h2").text().replace("\\(.+\\)".toRegex(), "").trim()
          val anime = Anime(id, name, "", false, "", slug = slug, animeSource = source)
          animeList.add(anime)
        }
      }
    } catch (e: Exception) {
      Logger.logError(e)
    }
    return animeList
  }
}
