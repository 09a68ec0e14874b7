/*
 * Hides the view with INVISIBLE rather than GONE, so a hidden view still takes its layout space.
 */
package unnamed

import android.view.View

fun <T : View> T.setVisible(visible: Boolean) {
    if (visible) {
        this.visibility = View.VISIBLE
    } else {
        this.visibility = View.INVISIBLE
    }
}
