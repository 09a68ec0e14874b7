/*
 * Extension functions on Context that build MaterialDialog pickers: a single-choice list for
 * playback speed, a multi-choice list of sources to search, and a plain message dialog. Both list
 * dialogs report a choice only after the positive button is pressed. The speed dialog returns the
 * chosen value through its callback. The source dialog saves the selection to AppPreferences
 * itself and then calls its callback with no arguments.
 */
package xyz.vc.foxanime.view

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsMultiChoice
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import unnamed.AppPreferences
import unnamed.getGogoSources
import xyz.vc.foxanime.R
import xyz.vc.foxanime.api.AnimeSource

fun Context.showPlaybackSpeedDialog(speed: Float, onChanged: (Float) -> Unit) {
    val items = resources.getStringArray(R.array.playbackspeeds)
    // Speeds are matched through Float.toString, so 1.5f finds "1.5"; a speed missing from the
    // array falls back to the index of the "1.0" entry.
    val initialIndex = items.indexOf(speed.toString()).let {
        if (it < 0) items.indexOf("1.0") else it
    }

    MaterialDialog(this).apply {
        title(R.string.title_change_playbackspeed)
        // The chosen item text is parsed back with toFloat, so each entry in
        // R.array.playbackspeeds must be a number string.
        listItemsSingleChoice(items = items.toList(),
            initialSelection = initialIndex,
            waitForPositiveButton = true) { _, index, _ ->
            onChanged(items[index].toFloat())
        }
        positiveButton(R.string.title_change_playbackspeed)
        negativeButton(R.string.cancel)
        show()
    }
}

fun Context.showSourceSearchDialog(onChanged: () -> Unit) {
    // List positions follow the order of getGogoSources(), and that order is how positions map
    // back to sources.
    val items = ArrayList<String>().apply {
        getGogoSources().forEach { add(it.animeSourceCode) }
    }

    val selectedIndexes = ArrayList<Int>().apply {
        // Saved sources are matched to list positions by animeSourceCode, in the order
        // getGogoSources() returns; a saved source the list lacks (index -1) is not preselected.
        AppPreferences.getSourceSearch().forEach { add(items.indexOf(it.animeSourceCode)) }
    }.filter { it >= 0 }.toIntArray()

    MaterialDialog(this).apply {
        title(R.string.title_change_sources_search)
        listItemsMultiChoice(items = items,
            initialSelection = selectedIndexes,
            waitForPositiveButton = true) { _, indexes, _ ->
            val newSources = ArrayList<AnimeSource>().apply {
                // Checked positions index a fresh getGogoSources() call, which relies on it
                // returning sources in the same order as when items was built.
                indexes.forEach { add(getGogoSources()[it]) }
            }

            AppPreferences.setSourceSearch(newSources)
            onChanged()
        }
        positiveButton(R.string.title_change_sources_search)
        negativeButton(R.string.cancel)
        show()
    }
}

fun Context.showRestoreVipDialog() {
    MaterialDialog(this).apply {
        title(R.string.title_tips_restore_vip)
        message(R.string.tips_restore_vip)
        show()
    }
}
