/*
 * Describes one playable source for an episode, with its request headers and flags, and can check
 * the source's size over HTTP. updateFileSize calls fetchContentLength, which sends a HEAD request
 * with Referer and Origin when they are set, and stores the reported length in whole megabytes.
 * writeToParcel and CREATOR move all fifteen fields through a Parcel in one shared order.
 */
package xyz.vc.foxanime.model

import android.os.Parcel
import android.os.Parcelable
import unnamed.Logger
import java.net.HttpURLConnection
import java.net.URL

data class LinkPlay(
    var link: String,
    var label: String,
    var quality: Int = 720,
    var fileSize: Int = 0,//MB
    var cookie: String = "",
    var referer: String = "",
    var isEmbed: Boolean = false,
    var range: String = "",
    var subtitle: String = "",
    var origin: String = "",
    var subtitleType: String = "",
    var isDub: Boolean = false,
    var isSlow: Boolean = false,
    var userAgent: String = "",
    var isHls: Boolean = false
) : Parcelable {

    /**
     * Only links that begin with "http" are checked, so other links keep their current fileSize. A
     * non-positive length, such as -1 for an unknown size, also leaves fileSize unchanged. Once a
     * link is checked, its label is passed to Logger.log.
     */
    fun updateFileSize() {
        if (link.startsWith("http")) {
            val contentLength = fetchContentLength()
            if (contentLength > 0) {
                // Integer division truncates, so 5,000,000 bytes gives 4 MB and any length under
                // 1,048,576 bytes gives 0.
                fileSize = contentLength / (1024 * 1024)
            }
            Logger.log("fileSize", label)
        }

    }

    /**
     * Makes a blocking HEAD request on the calling thread, so no body is downloaded. It returns
     * the Content-Length value, which HttpURLConnection reports as -1 when the server sends none.
     */
    fun fetchContentLength(): Int {
        val webpage = URL(link)
        val conn = webpage.openConnection() as HttpURLConnection
        conn.requestMethod = "HEAD"
        if (referer.isNotEmpty())
            conn.addRequestProperty("Referer", referer)
        if (origin.isNotEmpty())
            conn.addRequestProperty("Origin", origin)

        conn.connect()
        return conn.contentLength
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(link)
        writeString(label)
        writeInt(quality)
        writeInt(fileSize)
        writeString(cookie)
        writeString(referer)
        writeInt(if (isEmbed) 1 else 0)
        writeString(range)
        writeString(subtitle)
        writeString(origin)
        writeString(subtitleType)
        writeInt(if (isDub) 1 else 0)
        writeInt(if (isSlow) 1 else 0)
        writeString(userAgent)
        writeInt(if (isHls) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        // using writeToParcel
        @JvmField
        val CREATOR: Parcelable.Creator<LinkPlay> =
            object : Parcelable.Creator<LinkPlay> {
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    // The arguments follow the write order exactly, and each String is asserted
                    // non-null because every String field is non-nullable when written.
                    LinkPlay(
                        readString()!!,
                        readString()!!,
                        readInt(),
                        readInt(),
                        readString()!!,
                        readString()!!,
                        readInt() != 0,
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readInt() != 0,
                        readInt() != 0,
                        readString()!!,
                        readInt() != 0
                    )
                }

                // for array
                override fun newArray(size: Int) = arrayOfNulls<LinkPlay>(size)
            }
    }
}
