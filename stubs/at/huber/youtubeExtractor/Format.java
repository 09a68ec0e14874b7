// Stand-in for android-youtubeExtractor's Format (JitPack only): the shape of a stream file.
package at.huber.youtubeExtractor;

/**
 * Video height in pixels (-1 for audio only) and audio bitrate (-1 for video only).
 */
public class Format {
    private int height;
    private int audioBitrate;

    public int getHeight() {
        return height;
    }

    public int getAudioBitrate() {
        return audioBitrate;
    }
}
