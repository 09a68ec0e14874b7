/*
 * Defines the loader for the AnimeSource.ANIWATCHER source as an AnimeLoader subclass that
 * overrides episode loading, keyword search and detail loading.
 */
package unnamed

import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.model.Episode

class AniWatcherSource : AnimeLoader() {

    override val source get() = AnimeSource.ANIWATCHER

    override fun loadEpisodes(anime: Anime, epi: String?): List<Episode> {
        TODO("Not yet implemented")
    }

    override fun loadSearchResults(keyword: String, malId: String): List<Anime> {
        TODO("Not yet implemented")
    }

    override fun loadAnimeDetails(anime: Anime): Anime {
        TODO("Not yet implemented")
    }
}
