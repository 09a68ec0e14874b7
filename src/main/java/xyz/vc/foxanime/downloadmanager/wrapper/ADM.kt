/*
 * Hands a download to the external app with package com.dv.adm by opening its editor activity with
 * the URL, a title and the download folder. Each entry point first checks that the package is
 * installed. When it is not, a dialog offers to open the app's store listing.
 */
package xyz.vc.foxanime.downloadmanager.wrapper

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.afollestad.materialdialogs.MaterialDialog
import unnamed.AppSettings
import xyz.vc.foxanime.R

class ADM(context: Context) : Downloader(context) {

    override fun startDownload(url: String, folder: String, name: String, headers: Map<String, String>?) {
        // Checked here as well because download() in the base class calls startDownload without
        // going through isAvailable().
        if (isAdmInstalled()) {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setClassName("com.dv.adm", "com.dv.adm.AEditor")
                data = Uri.parse(url)
                // The title joins folder and name with an underscore, e.g. folder "Naruto" and
                // name "ep1" give "Naruto_ep1".
                putExtra("title", "${folder}_${name}")
                putExtra("path",
                        AppSettings.getDownloadFolder(context))
            }
            context.startActivity(intent)
        } else {
            showInstallDialog()
        }
    }

    override fun isAvailable() = isAdmInstalled()

    override fun onUnavailable() = showInstallDialog()

    /**
     * getApplicationInfo throws NameNotFoundException when the package is absent, which maps to
     * false; flag 0 requests no extra metadata.
     */
    private fun isAdmInstalled() = try {
        context.packageManager.getApplicationInfo("com.dv.adm", 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    private fun openMarketPage() {
        try {
            // Tries the store app's market scheme first and falls back to the web listing when no
            // activity can handle that scheme.
            context.startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.dv.adm")))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.dv.adm")))
        }
    }

    private fun showInstallDialog() {
        MaterialDialog(context).show {
            title(R.string.title_dialog_error_adm)
            message(R.string.message_dialog_install_adm)
            positiveButton(R.string.install) { openMarketPage(); dismiss() }
            negativeButton(R.string.cancel) { dismiss() }
        }
    }
}
