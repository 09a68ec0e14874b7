/*
 * Holds a season's id, its title and whether it is the active one. It passes through a Parcel by
 * writing id, title and an Int flag, which CREATOR reads back in the same order.
 */
package xyz.vc.foxanime.model

import android.os.Parcel
import android.os.Parcelable

data class Season(
    var id: String,
    var title: String,
    var active: Boolean
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(id)
        writeString(title)
        // active is stored as 1 or 0, and any nonzero value reads back as true.
        writeInt(if (active) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        // using writeToParcel
        @JvmField
        val CREATOR: Parcelable.Creator<Season> =
            object : Parcelable.Creator<Season> {
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    Season(
                        readString()!!,
                        readString()!!,
                        readInt() != 0
                    )
                }

                // for array
                override fun newArray(size: Int) = arrayOfNulls<Season>(size)
            }
    }
}
