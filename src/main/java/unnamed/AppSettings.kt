/*
 * Reads and writes user settings in the app's default SharedPreferences, fetching the store afresh
 * through getPreferences on every call. Each getter supplies its own default when the key is
 * absent: the suggest and swipe flags default to true, while the Wi-Fi, charging and max-quality
 * flags default to false. Setters use apply, so the in-memory value changes at once and the write
 * reaches disk asynchronously.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.os.Environment
import androidx.preference.PreferenceManager
import java.io.File
import xyz.vc.foxanime.utils.ScreenOrientationPlayer

object AppSettings {

    fun getPreferences(context: Context): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

    /**
     * The default is an AnimeFox folder under external storage. The !! relies on that non-null
     * default being returned whenever the key is missing.
     */
    fun getDownloadFolder(context: Context): String {
        return getPreferences(context).getString(
            "folder_download", File(
                Environment.getExternalStorageDirectory(),
                "AnimeFox"
            ).path
        )!!
    }

    fun setDownloadFolder(
        context: Context,
        path: String
    ) {
        getPreferences(context).edit().putString("folder_download", path).apply()
    }

    fun isSuggestEnabled(context: Context): Boolean {
        return getPreferences(context).getBoolean(
            "receive_suggest_anime",
            true
        )
    }

    fun isSwipeFastSeekEnabled(context: Context): Boolean {
        return getPreferences(context).getBoolean(
            "enable_swipe_fast_seek",
            true
        )
    }

    fun isSwipeBrightnessEnabled(context: Context): Boolean {
        return getPreferences(context).getBoolean(
            "enable_swipe_change_brightness",
            true
        )
    }

    fun isSwipeVolumeEnabled(context: Context): Boolean {
        return getPreferences(context).getBoolean(
            "enable_swipe_change_volumn",
            true
        )
    }

    fun isDownloadOnlyOverWifi(context: Context): Boolean {
        return getPreferences(context).getBoolean(
            "only_download_over_wifi",
            false
        )
    }

    fun isChargingRequiredToDownload(context: Context): Boolean {
        return getPreferences(context).getBoolean(
            "require_charging_when_download",
            false
        )
    }

    fun isStartPlayMaxQuality(context: Context): Boolean {
        return getPreferences(context).getBoolean(
            "start_play_max_quality",
            false
        )
    }

    /**
     * valueOf needs the stored text to match an enum constant name exactly. The default is
     * LANDSCAPE after uppercase, and setScreenOrientationPlayer stores name, so values written
     * there round-trip. Any other stored string makes valueOf throw IllegalArgumentException.
     */
    fun getScreenOrientationPlayer(context: Context): ScreenOrientationPlayer {
        return ScreenOrientationPlayer.valueOf(
            getPreferences(context).getString(
                "screen_orientation_player",
                "landscape".uppercase()
            )!!
        )
    }

    fun setScreenOrientationPlayer(
        context: Context,
        screenOrientationPlayer: ScreenOrientationPlayer
    ) {
        getPreferences(context).edit().putString("screen_orientation_player",
            screenOrientationPlayer.name).apply()
    }
}
