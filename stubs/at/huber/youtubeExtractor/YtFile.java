// Stand-in for android-youtubeExtractor's YtFile (JitPack only): one stream file of a video.
package at.huber.youtubeExtractor;

/**
 * A stream's URL and format.
 */
public class YtFile {
    private Format format;
    private String url;

    public String getUrl() {
        return url;
    }

    public Format getFormat() {
        return format;
    }
}
