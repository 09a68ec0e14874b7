/*
 * Queues a file download with Android's DownloadManager under the network and charging settings
 * read from AppSettings, then shows a start toast. The file is saved in the public Downloads
 * directory at AnimeFox/<folder>/<name>, with folder shown as the notification title and name as
 * its description.
 */
package unnamed

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.widget.Toast
import xyz.vc.foxanime.R
import xyz.vc.foxanime.downloadmanager.wrapper.Downloader

class DownloadManagerDownloader(context: Context) : Downloader(context) {
    override fun startDownload(url: String, folder: String, name: String, headers: Map<String, String>?) {
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = DownloadManager.Request(Uri.parse(url))
        // When the setting is on, only Wi-Fi is allowed; otherwise both mobile and Wi-Fi are
        // allowed.
        if (AppSettings.isDownloadOnlyOverWifi(context)) {
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI)
        } else {
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
        }
        // setRequiresCharging exists only from API 24 (N), so older devices skip the charging
        // setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            request.setRequiresCharging(AppSettings.isChargingRequiredToDownload(context))
        }
        // Metered networks are allowed and roaming is disallowed, whatever the user settings.
        request.setAllowedOverMetered(true)
        request.setAllowedOverRoaming(false)
        request.setVisibleInDownloadsUi(true)
        request.setTitle(folder)
        request.setDescription(name)
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "AnimeFox/$folder/$name")
        // Add headers if present
        if (!headers.isNullOrEmpty()) {
            // Each header is added to the request; this is skipped when headers is null or empty.
            for (key in headers.keys) {
                request.addRequestHeader(key, headers[key])
            }
        }
        // The id returned by enqueue is not kept, and the toast appears once the request is
        // queued.
        downloadManager.enqueue(request)
        Toast.makeText(context, R.string.notify_download_start, Toast.LENGTH_SHORT).show()
    }
}
