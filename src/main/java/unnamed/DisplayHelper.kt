/*
 * Writes the display's real size into the given Point, with the deprecation warning suppressed.
 */
package unnamed

import android.graphics.Point
import android.view.Display

object DisplayHelper {
    @Suppress("DEPRECATION")
    fun fillRealSize(display: Display, point: Point) {
        display.getRealSize(point)
    }
}
