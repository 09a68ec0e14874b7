/*
 * Describes one episode and its play links, and sends it through a Parcel. writeToParcel writes
 * the fields in a fixed order and stores the link list as a count followed by each LinkPlay's own
 * parcel data. CREATOR reads everything back in exactly that order, so any change to one side must
 * be matched on the other.
 */
package xyz.vc.foxanime.model

import android.os.Parcel
import android.os.Parcelable

data class Episode(
    var id: String,
    var title: String,
    var url: String = "",
    var links: List<LinkPlay> = mutableListOf(),
    var data: String? = null,
    var isDub: Boolean = false,
    var season: Int = 0 //multi seasons anime
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(id)
        writeString(title)
        writeString(url)
        // The count tells the reader how many LinkPlay records follow, because they are written
        // inline with no separators.
        writeInt(links.size)
        links.forEach {
            it.writeToParcel(out, flags)
        }
        writeString(data)
        // Booleans are written as 1 or 0, and the reader treats any nonzero Int as true.
        writeInt(if (isDub) 1 else 0)
        writeInt(season)
    }

    override fun describeContents() = 0

    companion object {
        // using writeToParcel
        @JvmField
        val CREATOR: Parcelable.Creator<Episode> =
            object : Parcelable.Creator<Episode> {
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    Episode(
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        run {
                            val count = readInt()
                            val result = mutableListOf<LinkPlay>()
                            for (i in 0 until count)
                                result.add(LinkPlay.CREATOR.createFromParcel(parcel))
                            return@run result
                        },
                        readString(),
                        readInt() != 0,
                        readInt()
                    )
                }

                // for array
                override fun newArray(size: Int) = arrayOfNulls<Episode>(size)
            }
    }

}
