/*
 * Holds one anime's metadata, with its categories, seasons, episodes, suggestions and related
 * seasons, and sends it through Android Parcels. writeToParcel writes the fields in a fixed order
 * and AnimeCreator.createFromParcel reads them back in that same order, so the two must always
 * change together. Each list goes as a count followed by each element's own parcel data. Nested
 * Anime instances in suggestions and seasonsReleated recurse through the same creator. Two title
 * helpers strip tags and symbols from the title, at two levels of strictness.
 */
package xyz.vc.foxanime.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Random
import unnamed.AnimeLoader
import xyz.vc.foxanime.api.AnimeSource

data class Anime(
        var id: String,
        var title: String,
        var thumb: String,
        var isSingleAnime: Boolean,
        val score: String,
        var totalEpisode: String = "",
        var currentEpisode: Int = 0,
        var duration: String = "",
        val cover: String = "",
        var rate: String = "",
        var rateCount: String = "",
        var year: String = "",
        val views: String = "",
        var release: Boolean = true,
        var description: String = "",
        var urlLoadEpisode: String = "",
        var slug: String = "",
        var categories: MutableList<Category> = mutableListOf(),
        val seasons: MutableList<Season> = mutableListOf(),
        val commentFacebook: String = "",
        var episodes: MutableList<Episode> = mutableListOf(),
        var suggestions: MutableList<Anime> = mutableListOf(),
        val animeSource: AnimeSource = AnimeSource.ANIMEHAY,
        var lastChanged: Long = 0,
        var seasonsReleated: MutableList<Anime>? = null,
        var originalName: String? = "",
        var isDub: Boolean = false,

        val season: Int = 0,

        val url: String? = null


) : Parcelable {
    /**
     * Runs on every construction, including one from a parcel, so a single anime always ends up
     * with currentEpisode 1 whatever value was passed in.
     */
    init {
        if (isSingleAnime)
            currentEpisode = 1
    }

    fun hasNoEpisodes() = episodes.isEmpty()
    /**
     * A fresh Random is made on each call; with 3 categories nextInt(3) gives index 0, 1 or 2, and
     * the empty check keeps nextInt(0) from being called, since it would throw.
     */
    fun getRandomCategory(): Category? = if (categories.isNotEmpty()) {
        categories[Random().nextInt(categories.size)]
    } else {
        null
    }

    /**
     * Passes this anime's source to AnimeLoader.createLoader.
     */
    fun getLoader() = AnimeLoader.createLoader(animeSource)

    /**
     * Strips "(TV)", numeric tags like "(2019)", "(Ss2)", letter-only bracket tags, "BD" anywhere
     * in the text, stray parentheses, "!" and "°", and turns "☆" into a space, but keeps leftover
     * spaces; "Foo (TV) (2019)!" becomes "Foo  ".
     */
    fun getCleanTitle(): String {
        return title.replace("(TV)", "")
                .replace("\\([0-9]+\\)".toRegex(), "")
                .replace("(\\[[A-Za-z]+)\\]".toRegex(), "")
                .replace("\\(Ss\\d+\\)".toRegex(), "")
                .replace("BD", "")
                .replace(")", "")
                .replace("(", "")
                .replace("☆", " ")
                .replace("°", "")
                .replace("!", "")
    }

    /**
     * Does the same stripping, then drops "~", turns "-" and ":" into spaces, folds runs of
     * whitespace into one space and trims; "Foo: Bar - Baz (TV)" becomes "Foo Bar Baz".
     */
    fun getNormalizedTitle(): String {
        return title.replace("(TV)", "")
                .replace("\\([0-9]+\\)".toRegex(), "")
                .replace("(\\[[A-Za-z]+)\\]".toRegex(), "")
                .replace("\\(Ss\\d+\\)".toRegex(), "")
                .replace("BD", "")
                .replace(")", "")
                .replace("(", "")
                .replace("☆", " ")
                .replace("~", "")
                .replace("-", " ")
                .replace(":", " ")
                .replace("!", "")
                .replace("°", "")
                .replace(" +".toRegex(), " ")
                .replace("\\s{2,}".toRegex(), " ")
                .trim()
    }

    /**
     * Booleans are written as 1 or 0 ints, and each list is written as its size and then its
     * elements, so the reader knows how many to read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(id)
            writeString(title)
            writeString(thumb)
            writeInt(if (isSingleAnime) 1 else 0)
            writeString(score)
            writeString(totalEpisode)
            writeInt(currentEpisode)
            writeString(duration)
            writeString(cover)
            writeString(rate)
            writeString(rateCount)
            writeString(year)
            writeString(views)
            writeInt(if (release) 1 else 0)
            writeString(description)
            writeString(urlLoadEpisode)
            writeString(slug)
            writeInt(categories.size)
            categories.forEach { it.writeToParcel(this, flags) }
            writeInt(seasons.size)
            seasons.forEach { it.writeToParcel(this, flags) }
            writeString(commentFacebook)
            writeInt(episodes.size)
            episodes.forEach { it.writeToParcel(this, flags) }
            writeInt(suggestions.size)
            suggestions.forEach { it.writeToParcel(this, flags) }
            // The enum is stored by name, so renaming a constant makes valueOf fail on data
            // written under the old name.
            writeString(animeSource.name)
            writeLong(lastChanged)
            // presence flag, then the list when present
            if (seasonsReleated == null) {
                writeInt(0)
            } else {
                writeInt(1)
                seasonsReleated!!.size.let { writeInt(it) }
                seasonsReleated!!.forEach { it.writeToParcel(this, flags) }

            }
            writeString(originalName)
            writeInt(if (isDub) 1 else 0)
            writeInt(season)
            writeString(url)
        }

    }

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads in write order; MutableList(n) runs the element creator n times in a row, each call
     * taking the next element's data from the parcel.
     */
    class AnimeCreator : Parcelable.Creator<Anime> {
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            Anime(
                    readString(),
                    readString(),//title
                    readString(),//thumb
                    readInt() != 0,//isSingleAnime
                    readString(),//score
                    readString(),//totalEpisode
                    readInt(),//currentEpisode
                    readString(),//duration
                    readString(),//cover
                    readString(),//rate
                    readString(),//rateCount
                    readString(),//year
                    readString(),//views
                    readInt() != 0,//release
                    readString(),//description
                    readString(),//urlLoadEpisode
                    readString(),//slug
                    MutableList(readInt()) { Category.CREATOR.createFromParcel(this) },
                    MutableList(readInt()) { Season.CREATOR.createFromParcel(this) },
                    readString(), //commentFacebook
                    MutableList(readInt()) { Episode.CREATOR.createFromParcel(this) },
                    MutableList(readInt()) { Anime.CREATOR.createFromParcel(this) },
                    AnimeSource.valueOf(readString()),
                    readLong(),
                    if (readInt() == 0) {
                        null
                    } else {
                        // Any nonzero presence flag is followed by a count, then that many Anime;
                        // a flag of 0 leaves seasonsReleated null.
                        MutableList(readInt()) { Anime.CREATOR.createFromParcel(this) }
                    },
                    readString(),
                    readInt() != 0,
                    readInt(),
                    readString()
            )
        }

        override fun newArray(size: Int): Array<Anime?> = arrayOfNulls(size)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Anime> = AnimeCreator()
    }
}
