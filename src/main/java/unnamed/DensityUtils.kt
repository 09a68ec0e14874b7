/*
 * Stateless helpers that take a context and read display metrics, system bar sizes, device type,
 * soft keyboard state and the active network type.
 */
package unnamed

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.util.TypedValue
import android.view.inputmethod.InputMethodManager

/**
 * Screen, keyboard and connection helpers of the screens.
 */
object DensityUtils {
    fun dpToPx(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    /**
     * A smallest screen width of 600dp or more counts as a tablet.
     */
    fun isTablet(context: Context) =
        context.resources.configuration.smallestScreenWidthDp >= 600

    fun isTelevision(context: Context) =
        (context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType == Configuration.UI_MODE_TYPE_TELEVISION

    /**
     * Looks up a framework dimension by name and returns 0 when the system defines none.
     */
    private fun systemDimen(context: Context, name: String): Int {
        val id = context.resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    fun getStatusBarHeight(context: Context) = systemDimen(context, "status_bar_height")

    fun getNavBarHeight(context: Context) = systemDimen(context, "navigation_bar_height")

    /**
     * SHOW_FORCED keeps the keyboard up until it is hidden explicitly. Because this is a toggle,
     * it hides a keyboard that is already showing.
     */
    fun showKeyboard(activity: Activity) {
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    fun hideKeyboard(activity: Activity) {
        // With no focused view there is no window token, so nothing is hidden.
        val view = activity.currentFocus ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Returns false when there is no active network.
     */
    fun isOnMobileData(context: Context) =
        NetworkUtils.activeNetwork(context)?.type == ConnectivityManager.TYPE_MOBILE
}
