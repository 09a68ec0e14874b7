/*
 * Strips the query and any /r/WxH segment, then swaps "webp" for "jpg": "a/r/100x100/b.webp?x=1"
 * gives "a/b.jpg".
 */
package unnamed

object UrlUtils {
    @JvmStatic
    fun cleanThumbUrl(thumb: String): String {
        var result = thumb.replace("\\?.+".toRegex(), "")
        result = result.replace("\\/r\\/\\d+x\\d+".toRegex(), "")
        result = result.replace("webp", "jpg")
        return result.trim()
    }
}
