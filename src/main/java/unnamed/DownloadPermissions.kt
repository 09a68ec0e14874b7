package unnamed

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import android.Manifest
import android.content.pm.PackageManager
import xyz.vc.foxanime.model.LinkPlay
import xyz.vc.foxanime.view.DownloaderActivity

/**
 * A permission request waiting on the user: proceed asks the system again, grant runs the action
 * that needed the permission. DownloadCallback is the downloader's.
 */
interface PermissionCallback {
    fun proceed()
    fun grant()
}

/**
 * The storage permission in front of DownloaderActivity.downloadLink: downloads at once when
 * granted; otherwise asks (through the activity's handlePermissionRequest when the system wants a
 * rationale shown first) and downloads once the answer grants it, or shows the activity's
 * permission dialog when refused.
 */
object DownloadPermissions {
    const val REQUEST_DOWNLOAD = 1
    private val PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    /**
     * Only one request waits at a time; a new checkAndDownload replaces the one before.
     */
    private var pendingRequest: PermissionCallback? = null

    fun getPermissions() = PERMISSIONS

    private fun hasPermissions(activity: DownloaderActivity) = PERMISSIONS.all {
        ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
    }

    private fun shouldShowRationale(activity: DownloaderActivity) = PERMISSIONS.any {
        ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
    }

    fun checkAndDownload(activity: DownloaderActivity, linkPlay: LinkPlay) {
        if (hasPermissions(activity)) {
            activity.downloadLink(linkPlay)
        } else {
            val request = DownloadCallback(activity, linkPlay)
            pendingRequest = request
            if (shouldShowRationale(activity)) {
                // The activity gets the request so it can show its rationale before asking again.
                activity.handlePermissionRequest(request)
            } else {
                // The answer comes back through onRequestResult with REQUEST_DOWNLOAD.
                ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_DOWNLOAD)
            }
        }
    }

    fun onRequestResult(activity: DownloaderActivity, requestCode: Int, grantResults: IntArray) {
        if (requestCode != REQUEST_DOWNLOAD) return
        // An empty result, as for an interrupted request, counts as refused.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            pendingRequest?.grant()
        } else {
            activity.showPermissionDialog()
        }
        // The request is cleared either way, so a later result cannot rerun an old download.
        pendingRequest = null
    }
}
