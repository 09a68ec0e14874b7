/*
 * Supplies fixed source lists and the start screen for the source saved in preferences.
 */
package unnamed

import androidx.fragment.app.Fragment
import xyz.vc.foxanime.api.AnimeSource

fun getDefaultSources(): List<AnimeSource> {
    return listOf(AnimeSource.MYANIMELIST, AnimeSource.GOGOANIME)
}

/**
 * Each call returns a new mutable list holding only GOGOANIME, so callers may add to it.
 */
fun getGogoSources(): List<AnimeSource> {
    val sources = ArrayList<AnimeSource>()
    sources.add(AnimeSource.GOGOANIME)
    return sources
}

/**
 * The home page of the saved source preference: its categories.
 */
fun createSourceFragment(): Fragment {
    val source = AppPreferences.getAnimeSource()
    return CategoryListFragment.newInstance(source)
}
