/*
 * Holds a pair of background and text colors as Ints and flattens them into a Parcel so they can
 * pass between Android components.
 */
package xyz.vc.foxanime.model

import android.os.Parcel
import android.os.Parcelable

data class ColorCategory(
    var bgColor: Int,
    var textColor: Int
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(bgColor)
        writeInt(textColor)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ColorCategory> =
            object : Parcelable.Creator<ColorCategory> {
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    // Reads the two Ints back in the order writeToParcel wrote them, so bgColor
                    // comes first and textColor second.
                    ColorCategory(
                        readInt(),
                        readInt()
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<ColorCategory>(size)
            }
    }
}
