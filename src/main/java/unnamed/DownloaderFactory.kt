/*
 * Picks the download backend from AppPreferences: the DEFAULT provider gives a
 * DownloadManagerDownloader, and any other value gives ADM.
 */
package unnamed

import android.content.Context
import xyz.vc.foxanime.downloadmanager.wrapper.ADM
import xyz.vc.foxanime.downloadmanager.wrapper.DownloadProvider
import xyz.vc.foxanime.downloadmanager.wrapper.Downloader

fun createDownloader(context: Context): Downloader {
    return if (AppPreferences.getDownloader() == DownloadProvider.DEFAULT) DownloadManagerDownloader(
        context
    ) else ADM(context)
}
