/*
 * On proceed it requests the download permissions for the activity; on grant it downloads the
 * stored link through that activity.
 */
package unnamed

import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference
import xyz.vc.foxanime.model.LinkPlay
import xyz.vc.foxanime.view.DownloaderActivity

class DownloadCallback(target: DownloaderActivity, private val linkPlay: LinkPlay) : PermissionCallback {

    /**
     * Held weakly, so once the activity is collected both methods return without acting.
     */
    private val targetRef = WeakReference<DownloaderActivity>(target)

    override fun proceed() {
        val target = targetRef.get() ?: return
        ActivityCompat.requestPermissions(target, DownloadPermissions.getPermissions(), DownloadPermissions.REQUEST_DOWNLOAD)
    }

    override fun grant() {
        val target = targetRef.get() ?: return
        target.downloadLink(linkPlay)
    }

}
