/*
 * Maps the media array of an AniList reply to Anime values one by one, in order. A missing id or
 * title object throws and aborts the whole list.
 */
package unnamed

import org.json.JSONArray
import org.json.JSONObject
import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.model.Anime

/**
 * Turns the media of an AniList GraphQL reply (MediaCoreFragment fields) into Anime.
 */
object AnilistParser {
    fun parseAnimeList(media: JSONArray): List<Anime> = (0 until media.length()).map { parseAnime(media.getJSONObject(it)) }

    private fun parseAnime(media: JSONObject): Anime {
        val title = media.getJSONObject("title")
        // optInt gives 0 when episodes is absent or null, which totalEpisode then turns into an
        // empty string.
        val episodes = media.optInt("episodes")
        // An airing anime has aired up to the episode before its next airing one.
        val current = media.optJSONObject("nextAiringEpisode")?.let { it.getInt("episode") - 1 } ?: episodes
        // Example: nextAiringEpisode.episode 8 gives currentEpisode 7. With no next episode and
        // episodes 12, both currentEpisode and totalEpisode come from 12. A null averageScore or
        // bannerImage gives an empty string.
        return Anime(
            media.getInt("id").toString(),
            title.optString("userPreferred"),
            media.optJSONObject("coverImage")?.optString("large") ?: "",
            media.optString("format") == "MOVIE",
            if (media.isNull("averageScore")) "" else media.getInt("averageScore").toString(),
            totalEpisode = if (episodes > 0) episodes.toString() else "",
            currentEpisode = current,
            cover = if (media.isNull("bannerImage")) "" else media.getString("bannerImage"),
            year = media.optJSONObject("startDate")?.takeUnless { it.isNull("year") }?.getInt("year")?.toString() ?: "",
            originalName = if (title.isNull("english")) "" else title.getString("english"),
            animeSource = AnimeSource.ANILIST
        )
    }
}
