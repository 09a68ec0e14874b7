package unnamed

import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.model.Episode

// TODO PENDING IMPLEMENTATION
/** Loader of the ANIMEPADE site; nothing of its scraper survives, so it is written as AnimeBamSource is. */
class AnimePadeSource : AnimeLoader() {

    /**
     * Identifies this loader as the ANIMEPADE source.
     */
    override val source: AnimeSource
        get() = AnimeSource.ANIMEPADE

    /**
     * Every loader method here throws NotImplementedError when called, so callers must not route
     * requests to this source yet.
     */
    override fun loadAnimeDetails(anime: Anime): Anime {
        TODO("Not yet implemented")
    }

    override fun loadSearchResults(keyword: String, malId: String): MutableList<Anime> {
        TODO("Not yet implemented")
    }

    override fun loadEpisodes(anime: Anime, dubStatus: String?): MutableList<Episode> {
        TODO("Not yet implemented")
    }
}
