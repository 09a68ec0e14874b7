/*
 * Robolectric tests that run the link loader against a MockWebServer serving canned pages. Each
 * test points the config or the link at the server's base URL and sets a dispatcher that answers
 * by path. It then starts a load, and awaitLinks pumps the main looper until the callback has
 * collected links. Results go into one shared list, which tests clear between loads. KeyValueStore
 * is built on the test application before each test.
 */
package unnamed

import android.os.Looper
import java.util.Base64
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.model.Episode
import xyz.vc.foxanime.model.LinkPlay

/**
 * Playable links of an episode: AnimeLoader.loadLinks over the sources, and resolveLink through an extractor.
 */
@RunWith(RobolectricTestRunner::class)
class LinksTest {
    private val server = MockWebServer()
    private lateinit var base: String
    /**
     * Filled by the callback and read by awaitLinks. It is not cleared between loads on its own,
     * so a test that loads several times clears it first.
     */
    private val received = mutableListOf<LinkPlay>()
    private val callback = object : LinkCallback {
        override fun onLinksLoaded(links: List<LinkPlay>) {
            received += links
        }
    }

    @Before
    fun setUp() {
        KeyValueStore.builder(RuntimeEnvironment.getApplication()).build()
        server.start()
        // The trailing slash is trimmed so that paths can be appended as "$base/...".
        base = server.url("/").toString().trimEnd('/')
    }

    @After
    fun tearDown() = server.shutdown()

    private fun serve(vararg pages: Pair<String, String>) {
        server.dispatcher = object : Dispatcher() {
            // The first pair whose prefix matches the path answers, so order matters when prefixes
            // overlap; any other path gets a 404.
            override fun dispatch(request: RecordedRequest): MockResponse =
                pages.firstOrNull { request.path!!.startsWith(it.first) }
                    ?.let { MockResponse().setBody(it.second) } ?: MockResponse().setResponseCode(404)
        }
    }

    /** Runs the main looper until the callback has links or 20 s have passed. */
    private fun awaitLinks(): List<LinkPlay> {
        val end = System.currentTimeMillis() + 20_000
        while (received.isEmpty() && System.currentTimeMillis() < end) {
            // Idling the main looper runs work posted to it, such as the callback. The loop stops
            // as soon as any link arrives, so a link that arrives later is not counted.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return received
    }

    /** A Gogoanime episode whose server list points at a gogo-stream embed, whose ajax gives one mp4. */
    private fun gogoanimeEpisode(id: String): Anime {
        // The config points the gogoanime source at the mock server.
        AdConfig.loadJsonConfig("""{"gogoanime":"$base"}""")
        // The pages chain together: the episode page lists a streaming embed, that embed lists a
        // load.php server, and the ajax answer for the id gives the mp4.
        serve("/ep-1" to """<div class="anime_muti_link"><ul><li><a data-video="$base/streaming.php?id=$id">Vidstreaming</a></li></ul></div>""",
            "/streaming.php" to """<ul><li class="linkserver" data-video="$base/gogo-stream/load.php?id=$id">Gogo</li></ul>""",
            "/ajax.php?id=$id" to """{"source":[{"file":"$base/videos/$id.mp4","label":"HD P"}]}""")
        return Anime("$base/category/op", "One Piece", "", false, "9", animeSource = AnimeSource.GOGOANIME,
            episodes = mutableListOf(Episode("$base/ep-1", "Episode 1")))
    }

    @Test
    fun episodeLinksOfTheAnimesSourceReachTheCallbackThroughTheirExtractor() {
        AppPreferences.setChecked(false)
        val episode = gogoanimeEpisode("ep1")
        AnimeLoader.loadLinks(RuntimeEnvironment.getApplication(), episode, 0, callback)

        val link = awaitLinks().single()
        assertEquals("$base/videos/ep1.mp4", link.link)
        // The expected referer is the load.php embed URL, the page the mp4 was found from.
        assertEquals("$base/gogo-stream/load.php?id=ep1", link.referer)

        // The same episode played again finds its link again
        received.clear()
        AnimeLoader.loadLinks(RuntimeEnvironment.getApplication(), episode, 0, callback)
        assertEquals("$base/videos/ep1.mp4", awaitLinks().single().link)
    }

    @Test
    fun aFailingSourceLeavesTheOtherSourcesLinks() {
        AppPreferences.setChecked(true)
        AppPreferences.setMatchId(true)
        // Every default source except the two gogoanime ones is excluded through a comma-joined
        // list in the config, leaving GOGOANIME to succeed and GOGOANIME2 to fail.
        val others = AnimeLoader.getDefaultSources() - AnimeSource.GOGOANIME - AnimeSource.GOGOANIME2
        AdConfig.loadJsonConfig("""{"exclude_sources":"${others.joinToString(",")}"}""")
        // GOGOANIME2's loader has no search yet, so its stream ends in an error.
        AnimeLoader.loadLinks(RuntimeEnvironment.getApplication(), gogoanimeEpisode("ep2"), 0, callback)

        // Exactly one link is expected: the failing source adds none and does not stop the working
        // source's link.
        assertEquals(listOf("$base/videos/ep2.mp4"), awaitLinks().map { it.link })
    }

    /**
     * AES in CBC mode with PKCS5 padding, with the key and IV taken as the raw bytes of the
     * strings. A 32-character key gives AES-256, and the 16-character IV fills one block.
     */
    private fun aes(key: String, iv: String, mode: Int, data: ByteArray): ByteArray =
        Cipher.getInstance("AES/CBC/PKCS5Padding").run {
            init(mode, SecretKeySpec(key.toByteArray(), "AES"), IvParameterSpec(iv.toByteArray()))
            doFinal(data)
        }

    private fun encrypt(key: String, iv: String, text: String) =
        Base64.getEncoder().encodeToString(aes(key, iv, Cipher.ENCRYPT_MODE, text.toByteArray()))

    @Test
    fun goloadEmbedIsDecryptedIntoItsHlsVariants() {
        val key = "37911490979715163134003223491201"
        val iv = "3134003223491201"
        val key2 = "54674138327930866480207815084989"
        var ajaxId = ""
        // The embed page carries the key and IV in class names and the encrypted episode fields in
        // a script tag. The extractor has to decrypt those fields, send the id encrypted along
        // with them, and decrypt the ajax answer with the second key.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                request.path!!.startsWith("/goload/streaming.php") -> MockResponse().setBody("""<body class="container-$key">
                    <script data-name="episode" data-value="${encrypt(key, iv, "MTIz&title=Ep1&typesub=SUB")}"></script>
                    <div class="wrapper container-$iv">
                    <div class="videocontent videocontent-$key2">""")
                // Matches only when the request carries the decrypted episode fields after the id;
                // the id itself is kept for the check below.
                request.path!!.startsWith("/encrypt-ajax.php?id=") && request.path!!.endsWith("&alias=MTIz&title=Ep1&typesub=SUB") -> {
                    ajaxId = request.path!!.substringAfter("id=").substringBefore("&")
                    val sources = """{"source":[{"file":"$base/hls/master.m3u8","label":"hls P","type":"hls"}]}"""
                    MockResponse().setBody("""{"data":"${encrypt(key2, iv, sources)}"}""")
                }
                // The master playlist has a single 720p variant, so one link should come back.
                request.path == "/hls/master.m3u8" -> MockResponse().setBody(
                    "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=1280x720,NAME=\"720p\"\n720.m3u8\n")
                else -> MockResponse().setResponseCode(404)
            }
        }

        AnimeLoader.resolveLink(RuntimeEnvironment.getApplication(),
            LinkPlay("$base/goload/streaming.php?id=MTIz", "[GO][GL]", isEmbed = true), callback)

        val link = awaitLinks().single()
        // The variant's relative URI is resolved against the master playlist's directory.
        assertEquals("$base/hls/720.m3u8", link.link)
        assertEquals(720, link.quality)
        // The id sent to the ajax call must decrypt, with the first key and IV, to the embed URL's
        // id parameter.
        assertEquals("MTIz", String(aes(key, iv, Cipher.DECRYPT_MODE, Base64.getDecoder().decode(ajaxId))))
    }

    @Test
    fun mixdropLinkArrivesWhenTheEmbedTakesOverASecond() {
        // The 1.5 s body delay checks that a slow embed still reaches the callback within
        // awaitLinks' 20 s.
        server.enqueue(MockResponse().setBodyDelay(1500, TimeUnit.MILLISECONDS).setBody(
            """<script>eval(function(p,a,c,k,e,d){}('0.1="//cdn/v.mp4"',10,2,'MDCore|wurl'.split('|'),0,{}))</script>"""))
        AnimeLoader.resolveLink(RuntimeEnvironment.getApplication(), LinkPlay("$base/mixdrop/e/1", "[MD]", isEmbed = true), callback)
        // The protocol-relative URL from the packed script comes back with https.
        assertEquals("https://cdn/v.mp4", awaitLinks().single().link)
    }

    @Test
    fun hlsVariantsWhoseResolutionEndsTheLineKeepTheWholeHeight() {
        val master = "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=1280x720\n720.m3u8\n"
        // The openstream path and the /hls/ playlists that the embeds point to all return the same
        // master.
        serve("/openstream.io/hls/" to master, "/hls/" to master,
            "/vidlox/e" to """sources: ["$base/hls/vidlox.m3u8"]""",
            "/moekawaii/e" to """sources: [{file:'$base/hls/moe.m3u8',label:'hls'}]""",
            "/vodstream.xyz/e" to """sources: [{"file":"$base/hls/vod.m3u8","type":"hls"}]""")
        val qualities = listOf("openstream.io/hls/master.m3u8", "vidlox/e/1", "moekawaii/e/1", "vodstream.xyz/e/1").map {
            received.clear()
            AnimeLoader.resolveLink(RuntimeEnvironment.getApplication(), LinkPlay("$base/$it", "[T]", isEmbed = true), callback)
            awaitLinks().map { link -> link.quality }
        }
        // Each link must give exactly one variant, of quality 720, so the height is read whole
        // even with no separator after it.
        assertEquals(List(4) { listOf(720) }, qualities)
    }
}
