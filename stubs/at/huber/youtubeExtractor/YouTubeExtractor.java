// Stand-in for android-youtubeExtractor's YouTubeExtractor (com.github.HaarigerHarald, served by JitPack only,
// not by Maven Central), which scrapes YouTube's player: this one finds no stream and reports none.
package at.huber.youtubeExtractor;

import android.content.Context;
import android.util.SparseArray;

/**
 * Extracts the stream files of a YouTube video and hands them, by itag, to onExtractionComplete.
 */
public abstract class YouTubeExtractor {
    public YouTubeExtractor(Context context) {
    }

    /**
     * Here this reports no streams at once, within the call; the library extracts in the
     * background and passes the streams it found.
     */
    public void extract(String youtubeLink, boolean parseDashManifest, boolean includeWebM) {
        onExtractionComplete(null, null);
    }

    protected abstract void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta);
}
