package unnamed

import xyz.vc.foxanime.model.LinkPlay

/**
 * Receives the playable links that a source or an extractor found for an episode.
 */
interface LinkCallback {
    /**
     * Receives the list of links found; the interface fixes neither the thread nor how many times
     * it is called.
     */
    fun onLinksLoaded(links: List<LinkPlay>)
}
