/*
 * Runs DownloaderActivity against a MockWebServer whose dispatcher answers the episode page, the
 * embed, the ajax source list, and a HEAD for each file giving its Content-Length. The shadowed
 * system reports mounted storage and a connected Wi-Fi network. Each test serves its own files,
 * opens the screen through DownloaderActivity.start, waits for the links and taps the first. It
 * then checks what reached DownloadManager's shadow, the Intent started, or the permission
 * request. The downloader comes from AppPreferences.setDownloader. Storage permission is either
 * granted up front or answered through onRequestPermissionsResult.
 */
package xyz.vc.foxanime.view

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Environment
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkInfo
import unnamed.AdConfig
import unnamed.AppPreferences
import unnamed.KeyValueStore
import xyz.vc.foxanime.R
import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.downloadmanager.wrapper.DownloadProvider
import xyz.vc.foxanime.idleUntil
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.model.Episode

/**
 * Downloading an episode: DownloaderActivity opened as the detail screen opens it, on an episode
 * whose links a locally served Gogoanime page and its gogo-stream embed give (their sizes from a
 * HEAD request), then a link tapped and handed to the chosen downloader.
 */
@RunWith(RobolectricTestRunner::class)
class DownloaderActivityTest {
    private val server = MockWebServer()
    private lateinit var base: String
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        KeyValueStore.builder(app).build()
        // The bundled config, as the app's first start stores it
        AdConfig.loadLocalConfig(app)
        AppPreferences.setChecked(false)
        server.start()
        base = server.url("/").toString().trimEnd('/')
        AdConfig.loadJsonConfig("""{"gogoanime":"$base"}""")
        // Storage reports as mounted, so the save path under Downloads is available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The active network is a connected Wi-Fi one.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    }

    @After
    fun tearDown() = server.shutdown()

    /** The episode page, its embed, and the embed's files, each with the Content-Length its HEAD gives. */
    private fun serve(id: String, vararg files: Pair<String, Int>) {
        // Replaced on every call, so a test that serves twice only answers the files of the last
        // call.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                return when {
                    path.startsWith("/ep-") -> MockResponse().setBody(
                        """<div class="anime_muti_link"><ul><li><a data-video="$base/streaming.php?id=$id">Vidstreaming</a></li></ul></div>""")
                    path.startsWith("/streaming.php") -> MockResponse().setBody(
                        """<ul><li class="linkserver" data-video="$base/gogo-stream/load.php?id=$id">Gogo</li></ul>""")
                    // One source entry per file, in the order given and with duplicates kept. Two
                    // files give {"source":[{...},{...}]}.
                    path.startsWith("/ajax.php") -> MockResponse().setBody(files.joinToString(",",
                        """{"source":[""", "]}") { """{"file":"$base${it.first}","label":"HD P"}""" })
                    // A HEAD gets a size only for a path listed in files, and any other path 404s.
                    // GET routes are matched first, so this branch only sees other paths.
                    request.method == "HEAD" -> files.firstOrNull { it.first == path }
                        ?.let { MockResponse().setHeader("Content-Length", it.second) } ?: MockResponse().setResponseCode(404)
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
    }

    /**
     * The title's punctuation is expected to come out as "rezero   part d1", with three spaces, in
     * the download's title and folder.
     */
    private fun anime(id: String) = Anime("$base/category/$id", "Re:Zero - Part $id!", "", false, "9",
        animeSource = AnimeSource.GOGOANIME, episodes = mutableListOf(Episode("$base/ep-$id", "Ep1")))

    private fun open(anime: Anime): DownloaderActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DownloaderActivity.start(host, anime)
        val intent: Intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(DownloaderActivity::class.java, intent).setup().get()
    }

    private fun DownloaderActivity.links() = findViewById<RecyclerView>(R.id.list)

    /** Waits for the list to show its links, then taps the first. */
    private fun DownloaderActivity.tapFirstLink() {
        // Needs both adapter items and a laid-out child, because getChildAt returns only views
        // already bound.
        idleUntil { links().adapter!!.itemCount > 0 && links().childCount > 0 }
        links().getChildAt(0).performClick()
        idleUntil { true }
    }

    /**
     * A getter, so the shadow is fetched again on each use.
     */
    private val downloads get() = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)

    @Test
    fun aChosenLinkBecomesASystemDownloadWithItsFolderNameAndHeaders() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        AppPreferences.setDownloader(DownloadProvider.DEFAULT)
        // 5 MiB, so the file is large enough to be listed.
        serve("d1", "/videos/d1.mp4" to 5 * 1024 * 1024)

        open(anime("d1")).tapFirstLink()

        assertEquals(1, downloads.requestCount)
        // Request ids are not fixed, so the first id in 0..9 that has a request is taken.
        // requestCount above already shows there is exactly one.
        val request = shadowOf((0L..9L).firstNotNullOf { downloads.getRequest(it) })
        assertEquals("$base/videos/d1.mp4", request.uri.toString())
        assertEquals("rezero   part d1", request.title)
        assertEquals("Ep1_720_[GA][].mp4", request.description)
        assertTrue(request.destination.path!!.endsWith("${Environment.DIRECTORY_DOWNLOADS}/AnimeFox/rezero   part d1/Ep1_720_[GA][].mp4"))
        // The only header sent is the Referer pointing at the gogo-stream embed.
        assertEquals(listOf("Referer" to "$base/gogo-stream/load.php?id=d1"),
            request.requestHeaders.map { it.first to it.second })
    }

    @Test
    fun withAdmChosenAndNotInstalledItsStorePageIsOffered() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        AppPreferences.setDownloader(DownloadProvider.ADM)
        serve("d2", "/videos/d2.mp4" to 5 * 1024 * 1024)
        val activity = open(anime("d2"))

        activity.tapFirstLink()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()

        // Confirming the dialog opens the store page for ADM, and no system download is made.
        assertEquals("market://details?id=com.dv.adm", shadowOf(activity).nextStartedActivity.dataString)
        assertEquals(0, downloads.requestCount)
    }

    @Test
    fun onlyLinksOfKnownSizeAreListedOnceEachBestFirst() {
        // small is 1000 bytes, big is 300 MiB and listed twice, and mid is 2 MiB. The expected
        // list is big then mid, with sizes 300 and 2 in whole MiB. The duplicate appears once, and
        // small, under one MiB, is not listed.
        serve("d3", "/videos/small.mp4" to 1000, "/videos/big.mp4" to 300 * 1024 * 1024,
            "/videos/big.mp4" to 300 * 1024 * 1024, "/videos/mid.mp4" to 2 * 1024 * 1024)
        val activity = open(anime("d3"))

        idleUntil { activity.links().adapter!!.itemCount > 0 }
        assertEquals(listOf("$base/videos/big.mp4", "$base/videos/mid.mp4"), activity.linkPlays.map { it.link })
        assertEquals(listOf(300, 2), activity.linkPlays.map { it.fileSize })
    }

    @Test
    fun theLinkWaitsForTheStoragePermissionAndARefusalIsExplained() {
        AppPreferences.setDownloader(DownloadProvider.DEFAULT)
        // Two rounds on fresh ids share the DownloadManager shadow. Because the refused round d4
        // adds no request, round d5's counts of 0 and then 1 still hold.
        for ((id, granted) in listOf("d4" to false, "d5" to true)) {
            serve(id, "/videos/$id.mp4" to 5 * 1024 * 1024)
            val activity = open(anime(id))
            activity.tapFirstLink()
            assertEquals(0, downloads.requestCount)
            val asked = shadowOf(activity).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), asked.requestedPermissions.toList())

            // Taken before answering, so only a dialog shown by the refusal is counted.
            val dialogs = ShadowDialog.getShownDialogs().size
            // Answers with the very request code and permissions the activity asked for.
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                intArrayOf(if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED))
            assertEquals(if (granted) 1 else 0, downloads.requestCount)
            // a refusal shows the dialog that the permission is needed
            assertEquals(if (granted) dialogs else dialogs + 1, ShadowDialog.getShownDialogs().size)
        }
    }
}
