/*
 * Seeds the app database with one favourite and one keyword and runs BackupDataService once
 * through Robolectric's service controller. It then reads the exports written to the
 * AnimeFoxBackUpData folder under the public Downloads directory. All five export files appear,
 * although only favourites and keywords hold data.
 */
package xyz.vc.foxanime.databackupservice

import android.content.Intent
import android.os.Environment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AnimeDbHelper
import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.model.Anime
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BackupDataServiceTest {

    @Test
    fun startedServiceWritesTheFiveExportsToTheDownloadsFolder() {
        val app = RuntimeEnvironment.getApplication()
        val db = AnimeDbHelper.obtain(app)
        db.setFavourite(Anime("fav-1", "Naruto", "thumb.jpg", false, "8.0", animeSource = AnimeSource.GOGOANIME), true)
        db.saveKeyword("one piece")

        // The files are read straight after startCommand, without idling, so the service has
        // written them by the time that call returns.
        Robolectric.buildService(BackupDataService::class.java, Intent(app, BackupDataService::class.java))
            .create().startCommand(0, 1)

        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "AnimeFoxBackUpData")
        assertEquals(setOf("favourites", "recent_play", "recent_episode_play", "subscribe", "keywords"),
            folder.list()!!.toSet())
        // The favourites file holds exactly what exportFavouriteJson returns for the same
        // database.
        assertEquals(db.exportFavouriteJson(), File(folder, "favourites").readText())
        assertTrue(File(folder, "favourites").readText().contains("fav-1"))
        assertTrue(File(folder, "keywords").readText().contains("one piece"))
    }
}
