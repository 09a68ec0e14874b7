/*
 * Category pairs an id and title with a ColorCategory and an AnimeSource, and can travel in a
 * Parcel. It writes the id, the title, the color's own parcel data and then the source name, and
 * CategoryCreator reads them back in that same order.
 */
package xyz.vc.foxanime.model

import android.os.Parcel
import android.os.Parcelable
import xyz.vc.foxanime.api.AnimeSource

data class Category(
        val id: String,
        val title: String,
        val color: ColorCategory,
        val animeSource: AnimeSource
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(id)
            writeString(title)
            color.writeToParcel(this, flags)
            writeString(animeSource.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class CategoryCreator : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            Category(
                    readString(),
                    readString(),
                    ColorCategory.CREATOR.createFromParcel(this),
                    AnimeSource.valueOf(readString())
            )
        }

        override fun newArray(size: Int): Array<Category?> = arrayOfNulls(size)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Category> = CategoryCreator()
    }
}
