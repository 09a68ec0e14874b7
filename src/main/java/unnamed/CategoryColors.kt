/*
 * Supplies a fixed palette of six color pairs, each pairing a color parsed from a hex code with
 * black or white, and can pick one of them at random.
 */
package unnamed

import android.graphics.Color

import java.util.Random

import xyz.vc.foxanime.model.ColorCategory

object CategoryColors {

    /**
     * A new list is built on every call, so callers may change the returned list freely.
     */
    fun getColorCategories(): List<ColorCategory> {
        val colorCategories = mutableListOf<ColorCategory>()
        colorCategories.add(ColorCategory(parseColorCode("#fcd230"), Color.BLACK))
        colorCategories.add(ColorCategory(parseColorCode("#27e5fd"), Color.BLACK))
        colorCategories.add(ColorCategory(parseColorCode("#4768fd"), Color.WHITE))
        colorCategories.add(ColorCategory(parseColorCode("#202124"), Color.WHITE))
        colorCategories.add(ColorCategory(parseColorCode("#e6e6e6"), Color.BLACK))
        colorCategories.add(ColorCategory(parseColorCode("#31e7b6"), Color.BLACK))

        return colorCategories
    }

    fun parseColorCode(colorCode: String): Int {
        return Color.parseColor(colorCode)
    }

    fun randomColorCategory(): ColorCategory {
        val colorCategories = getColorCategories()
        // nextInt(size) returns 0 to 5 here, so each of the six entries can be chosen with equal
        // chance.
        val randomIndex = Random().nextInt(colorCategories.size)
        return colorCategories[randomIndex]
    }
}
