package unnamed

import androidx.fragment.app.Fragment
import xyz.vc.foxanime.api.AnimeSource

/**
 * The default list holds two sources, MYANIMELIST first.
 */
fun getDefaultSources(): List<AnimeSource> {
    return listOf(AnimeSource.MYANIMELIST, AnimeSource.GOGOANIME)
}

fun getGogoSources(): List<AnimeSource> {
    val sources = ArrayList<AnimeSource>()
    sources.add(AnimeSource.GOGOANIME)
    return sources
}

/**
 * Picks a fragment from the saved source preference. Any source other than these two falls back to
 * DefaultSourceFragment.
 */
fun createSourceFragment(): Fragment {
    val source = AppPreferences.getAnimeSource()
    // Compares by reference, which is valid here because AnimeSource values are compared as single
    // constant instances.
    return if (source === AnimeSource.GOGOANIME) {
        GogoAnimeFragment()
    } else if (source === AnimeSource.MYANIMELIST) {
        MyAnimeListFragment()
    } else DefaultSourceFragment()
}
