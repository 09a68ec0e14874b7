/*
 * Talks to an AnimeFrenzy JSON API through AnimeFrenzyClient and scrapes a streaming page with
 * Jsoup. Search returns Anime stubs that carry a slug. loadAnimeDetails uses that slug and the
 * config token to fill in the year, a movie flag and one Episode per video host. loadEpisodes only
 * hands back whatever list loadAnimeDetails stored. Link lookup works only for episodes whose host
 * is "vidstream": it reads the server list from the player page. Errors are logged rather than
 * thrown, so callers get partial or empty results.
 */
package xyz.vc.foxanime.api.animefrenzy

import io.reactivex.ObservableEmitter
import org.json.JSONObject
import org.jsoup.Jsoup
import unnamed.AdConfig
import unnamed.AnimeLoader
import unnamed.AnimeFrenzyClient
import unnamed.getSiteCode
import unnamed.Logger
import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.model.Episode
import xyz.vc.foxanime.model.LinkPlay

class AnimefrenzyLoader : AnimeLoader()
{
    // API token from the remote config, keyed by the source name
    val token by lazy {
        AdConfig.getConfigString("${source.name.lowercase()}_cf", "YOUR_API_TOKEN")
    }
    override val source: AnimeSource
        get() = AnimeSource.ANIMEFRENZY

    override fun loadEpisodes(anime: Anime, extra: String?): List<Episode> {
        // No network call happens here; the list is the one assigned in loadAnimeDetails.
        return anime.episodes
    }

    override fun emitEpisodeLinksTo(episode: Episode, anime: Anime, emitter: ObservableEmitter<List<LinkPlay>>) {
        try {
            // Other hosts emit nothing, and this method never completes the emitter.
            if (episode.url == "vidstream"){
                val vidStreamLink = "https://gogoplay1.com/streaming.php?id=${episode.id}"
                val response = AnimeFrenzyClient.api.getPage(vidStreamLink).execute().body()!!.string()
                val doc = Jsoup.parse(response)
                // Each server entry keeps its player URL in the data-video attribute.
                val list = doc.select("li.linkserver")

                list.forEach {
                    val url = it.attr("data-video")
                    val code = "[${source.animeSourceCode}][${url.getSiteCode()}]"
                    val link = LinkPlay(url, code, isHls = true)
                    // Each link is emitted as its own one-element list, so subscribers receive
                    // servers one by one.
                    emitter.onNext(listOf(link))
                }
            }
        } catch (e: Exception){
            Logger.logError(e)
        }
    }

    override fun loadAnimeDetails(anime: Anime): Anime {
        try {
            val json = JSONObject(AnimeFrenzyClient.api.getBySlug(anime.slug, token).execute().body()!!.string())
            val data = json.getJSONObject("data")
            anime.year = data.getString("year")
            anime.isSingleAnime = data.getString("type") == "movie"
            val arr = ArrayList<Episode>()
            val episodes = data.getJSONArray("episodes")
            for (i in 0 until episodes.length()){
                val item = episodes.getJSONObject(i)
                val slug = item.getString("slug")
                val number = item.getString("episode_number")
                val videos = item.getJSONArray("videos")
                // One Episode is made per video, so an episode number served by two hosts appears
                // twice, titled the same and told apart by the host in url.
                for (j in 0 until videos.length()){
                    val video = videos.getJSONObject(j)
                    val host = video.getString("host")
                    val id = video.getString("video_id")
                    arr.add(Episode(id = id, title = number, url = host, data = slug))
                }
            }
            // The list is assigned only after the whole array parses, but year and the movie flag
            // may already be set when a later step fails.
            anime.episodes = arr
        } catch (e: Exception){
            Logger.logError(e)
        }
        return anime
    }

    override fun loadSearchResults(keyword: String, malId: String): List<Anime> {
        val animes = ArrayList<Anime>()
        try {
            val response = AnimeFrenzyClient.api.autoComplete(keyword.lowercase(), token).execute().body()!!.string()
            val jsonArray = JSONObject(response).getJSONArray("data")
            val count = jsonArray.length()
            for (i in 0 until count) {
                val jsonObject = jsonArray.getJSONObject(i)
                val id = jsonObject.getString("_id")
                var name = jsonObject.getString("canonicalTitle")
                val slug = jsonObject.getString("slug")
                // The regex is greedy, so it spans from the first "(" to the last ")": "A (TV) B
                // (x)" becomes "A", while "Title (TV)" becomes "Title".
                name = name.replace("\\(.+\\)".toRegex(),"").trim()
                val anime = Anime(id, name, "", false, "", slug = slug, animeSource = source)
                animes.add(anime)
            }
        } catch (e: Exception) {
            // Results parsed before the failure are still returned.
            Logger.logError(e)
        }
        return animes
    }
}
