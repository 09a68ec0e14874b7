/*
 * Defines the shared download flow. download() checks the network type: on mobile data it asks for
 * confirmation in a dialog before calling the subclass's startDownload, and otherwise it calls
 * startDownload directly. By default isAvailable() returns true and onUnavailable() does nothing;
 * subclasses override them.
 */
package xyz.vc.foxanime.downloadmanager.wrapper

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import unnamed.DensityUtils
import xyz.vc.foxanime.R

/**
 * Base Downloader. All downloader must implement from this class
 */
abstract class Downloader(val context: Context) {

    /**
     * Download
     */
    fun download(url: String, folder: String, name: String, headers: Map<String, String>?) {
        if (isOnMobileData()) {
            // The confirm button runs startDownload and then dismisses the dialog. Cancel only
            // dismisses, so nothing is downloaded.
            showUseMobileDataDialog { startDownload(url, folder, name, headers); dismiss() }
        } else {
            startDownload(url, folder, name, headers)
        }
    }

    abstract fun startDownload(url: String, folder: String, name: String, headers: Map<String, String>?)

    open fun isAvailable() = true

    open fun onUnavailable() {}

    /**
     * Check network type
     */
    private fun isOnMobileData() = DensityUtils.isOnMobileData(context)

    private fun showUseMobileDataDialog(clickDownload: MaterialDialog.() -> Unit) {
        MaterialDialog(context).show {
            title(R.string.title_dialog_alert_use_mobile_data)
            message(R.string.message_dialog_alert_use_mobile_data)
            positiveButton(R.string.download) { clickDownload() }
            negativeButton(R.string.cancel) { dismiss() }
        }
    }
}
