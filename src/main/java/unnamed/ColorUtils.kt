/*
 * Darkens a color by multiplying its HSV value by 0.8, so a value of 1.0 becomes 0.8.
 */
package unnamed

import android.graphics.Color

fun Int.darken(): Int {
    // Without this check, transparent (0) would come back from HSVToColor as opaque black.
    if (this == Color.TRANSPARENT) {
        return this
    }

    val hsv = FloatArray(3)
    Color.colorToHSV(this, hsv)
    hsv[2] *= 0.8f // value component
    return Color.HSVToColor(hsv)
}
