/*
 * Converts an embed link into a watch URL and hands it to a YouTubeExtractor subclass. That
 * subclass gathers stream links and reports them to the callback once extraction finishes.
 */
package unnamed

import android.content.Context
import android.util.SparseArray
import at.huber.youtubeExtractor.VideoMeta
import at.huber.youtubeExtractor.YouTubeExtractor
import at.huber.youtubeExtractor.YtFile

import xyz.vc.foxanime.model.LinkPlay

object YoutubeExtractor {

    fun extractLinks(context: Context, link: String, label: String, callback: LinkCallback) {

        val ytLink = if (link.matches("https?:\\/\\/[^\\/]+\\/embed\\/([^\\/]+)".toRegex()))
            "https://www.youtube.com/watch?v=" + link.findGroup("https?:\\/\\/[^\\/]+\\/embed\\/([^\\/]+)", 1)
        else link

        Logger.log("Youtube", ytLink)
        YoutubeLinkExtractor(context, callback, label).extract(ytLink, false, false)
    }

    class YoutubeLinkExtractor(context: Context, val callback: LinkCallback, val label: String)
        : YouTubeExtractor(context) {
        override fun onExtractionComplete(files: SparseArray<YtFile>?, meta: VideoMeta?) {

            val list = mutableListOf<LinkPlay>()
            if (files != null) {
                for (i in 0 until files.size()) {
                    val tag = files.keyAt(i)
                    val videoFile = files.valueAt(i)

                    // Only formats whose audioBitrate is -1 are kept, and each keeps its height as
                    // the quality.
                    if (videoFile.format.audioBitrate == -1) {
                        list.add(LinkPlay(link = videoFile.url, label = label, quality = videoFile.format.height))
                    }
                    Logger.log("YOUTUBE", "$tag $videoFile")
                }
            }

            // Runs even when files is null, in which case the callback gets an empty list.
            callback.onLinksLoaded(list)


        }
    }




}
