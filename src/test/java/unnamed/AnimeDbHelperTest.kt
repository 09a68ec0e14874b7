package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.model.Anime

@RunWith(RobolectricTestRunner::class)
class AnimeDbHelperTest {
    @Test
    fun favouriteIsStoredReadBackAndRemoved() {
        val db = AnimeDbHelper.obtain(RuntimeEnvironment.getApplication())
        val anime = Anime("https://myanimelist.net/anime/20/Naruto", "Naruto", "thumb.jpg", false, "8.0",
            year = "2002", lastChanged = 1234L, animeSource = AnimeSource.MYANIMELIST)

        db.setFavourite(anime, true)
        assertTrue(db.isFavourite(anime.id))
        val stored = db.favourites.single()
        assertEquals(anime, stored)
        assertEquals(1234L, stored.lastChanged)

        db.setFavourite(anime, false)
        assertFalse(db.isFavourite(anime.id))
        assertTrue(db.favourites.isEmpty())
    }
}
