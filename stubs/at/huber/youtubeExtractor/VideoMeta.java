// Stand-in for android-youtubeExtractor's VideoMeta (JitPack only): a video's metadata, of which no caller reads anything.
package at.huber.youtubeExtractor;

/**
 * The metadata of an extracted video.
 */
public class VideoMeta {
}
