/*
 * Forwards each safe-inset query straight to the given DisplayCutout, giving callers one place to
 * read its top, bottom, left and right safe insets in pixels.
 */
package unnamed

import android.view.DisplayCutout

internal object DisplayCutoutInsets {
    fun getSafeInsetBottom(displayCutout: DisplayCutout): Int {
        return displayCutout.getSafeInsetBottom()
    }

    fun getSafeInsetLeft(displayCutout: DisplayCutout): Int {
        return displayCutout.getSafeInsetLeft()
    }

    fun getSafeInsetRight(displayCutout: DisplayCutout): Int {
        return displayCutout.getSafeInsetRight()
    }

    fun getSafeInsetTop(displayCutout: DisplayCutout): Int {
        return displayCutout.getSafeInsetTop()
    }
}
