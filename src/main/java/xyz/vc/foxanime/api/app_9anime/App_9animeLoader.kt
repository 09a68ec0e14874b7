/*
 * Loads anime from a 9anime-style API through App9animeClient. Every request carries two keys
 * taken from a Base64-encoded JSON object in the remote config. Search turns posters into Anime: a
 * poster that is not a series gets its mp4 sources attached right away as episodes. For series,
 * loadEpisodes fetches the episode groups later. Each kept source becomes an Episode whose id is
 * the direct URL and whose data is the quality. Link emission then turns that Episode straight
 * into one LinkPlay without another request.
 */
package xyz.vc.foxanime.api.app_9anime

import android.util.Base64
import io.reactivex.ObservableEmitter
import org.json.JSONArray
import org.json.JSONObject
import unnamed.AdConfig
import unnamed.AnimeLoader
import unnamed.App9animeClient
import unnamed.findGroup
import unnamed.Logger
import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.model.Episode
import xyz.vc.foxanime.model.LinkPlay

class App_9animeLoader : AnimeLoader()
{
    // Remote config holds a Base64-encoded JSON object with the API keys
    private val config by lazy {
        // Decoding happens on first use of key1 or key2. A decode or JSON failure surfaces there,
        // inside the callers' try blocks, and gets logged.
        val decoded = String(Base64.decode(AdConfig.getConfigString("config_9anime", ""), Base64.DEFAULT))
        JSONObject(decoded)
    }
    private val key1 by lazy {
        config.getString("key1")
    }
    private val key2 by lazy {
        config.getString("key2")
    }


    override val source: AnimeSource
        get() = AnimeSource.APP_9ANIME

    override fun loadEpisodes(anime: Anime, extra: String?): List<Episode> {
        // Single titles already carry their sources from search, so no request is made.
        if (anime.isSingleAnime)
            return anime.episodes
        val episodes = ArrayList<Episode>()
        try {
            // The response is an array of groups, and each group holds its own "episodes" array.
            val response = App9animeClient.api.getEpisodes(anime.id, key1, key2).execute().body()!! as JSONArray
            repeat(response.length()) { i->
                val item = response.getJSONObject(i)
                val arr = item.getJSONArray("episodes")
                repeat(arr.length()){ j->
                    val ep = arr.getJSONObject(j)
                    // Capture group 1 gives the bare number, e.g. "Episode 12" yields "12".
                    val name = ep.getString("title").findGroup("Episode\\s(\\d+)", 1)
                    val sources = ep.getJSONArray("sources")
                    repeat(sources.length()){ k->
                        val src = sources.getJSONObject(k).getString("url")
                        // Sources whose URL lacks "mp4" are dropped.
                        if (src.contains("mp4")) {
                            // The quality is read from the URL, e.g. ".../file_1080p.mp4" gives
                            // "1080".
                            val quality = src.findGroup("(240|360|480|720|1080)p", 1, "720")
                            // Each quality becomes a separate Episode, so one episode number can
                            // appear several times under the same title.
                            episodes.add(Episode(id = src, title = name, data = quality))
                        }
                    }
                }
            }
        } catch (e: Exception){
            Logger.logError(e)
        }
        return episodes
    }

    override fun emitEpisodeLinksTo(episode: Episode, anime: Anime, emitter: ObservableEmitter<List<LinkPlay>>) {
        val id = episode.id
        val code = "[${source.animeSourceCode}][DR]"
        // The quality string stored during episode or search loading becomes the numeric quality,
        // e.g. "480" to 480.
        val link = LinkPlay(id, code, episode.data!!.toInt())
        // Exactly one link is emitted, and the emitter is not completed here.
        emitter.onNext(listOf(link))

    }

    override fun loadAnimeDetails(anime: Anime): Anime {
        // Everything shown about a title comes from search, so the Anime is returned untouched.
        return anime
    }

    override fun loadSearchResults(keyword: String, malId: String): List<Anime> {
        val animes = ArrayList<Anime>()
        try {
            val result = App9animeClient.api.search(keyword, key1, key2).execute().body()!! as JSONObject
            val posters = result.getJSONArray("posters")
            repeat(posters.length()){
                val poster = posters.getJSONObject(it)
                val id = poster.getString("id")
                val title = poster.getString("title")
                val year = poster.getString("year")
                // Any type other than "serie" is treated as a single title.
                val isSerie = poster.getString("type") == "serie"

                val episodes = ArrayList<Episode>()
                // Series get an empty list here, and their episodes come later from loadEpisodes.
                if (!isSerie){
                    val sources = poster.getJSONArray("sources")
                    repeat(sources.length()){ j->
                        val src = sources.getJSONObject(j).getString("url")
                        if (src.contains("mp4")) {
                            val quality = src.findGroup("(240|360|480|720|1080)p", 1, "720")
                            episodes.add(Episode(id = src, title = "", data = quality))
                        }
                    }
                }
                val anime = Anime(
                    id, title, "", !isSerie, "",
                    year = year,
                    episodes = episodes, animeSource = source
                )
                animes.add(anime)
            }
        } catch (e: Exception){
            // Posters parsed before the failure are still returned.
            Logger.logError(e)
        }
        return animes
    }

}
