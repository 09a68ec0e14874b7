/*
 * Reads the active network from the system ConnectivityManager; isNetworkAvailable and isWifi both
 * give false when there is no active network.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

object NetworkUtils {
    fun activeNetwork(context: Context): NetworkInfo? =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo

    fun isNetworkAvailable(context: Context) = activeNetwork(context)?.isConnected == true

    fun isWifi(context: Context) = activeNetwork(context)?.type == ConnectivityManager.TYPE_WIFI
}
