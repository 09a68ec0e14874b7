/*
 * Exercises AnimeLoader implementations for several sources against one MockWebServer shared by
 * the class. Each test calls serve with a source, extra config JSON and path-to-body pairs. serve
 * clears leftover recorded requests, installs a longest-prefix dispatcher, loads AdConfig with the
 * source's base URL and builds the loader. Tests then call loadSearchResults, loadAnimeDetails,
 * loadEpisodes or getLinks, passing on the Anime that search returned, and some read
 * server.takeRequest() to check the headers and bodies sent.
 */
package unnamed

import java.util.Base64
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.model.Episode
import xyz.vc.foxanime.model.LinkPlay

/**
 * Search and episode list of A's loaders from pages served locally in the site's format, and the
 * cross-source match of getLinks. One server serves the whole class, since the site clients keep
 * the base URL they were first built with.
 */
@RunWith(RobolectricTestRunner::class)
class LoadersATest {
    /**
     * Started on a free port once per class and shut down by stop; base has no trailing slash, so
     * "$base/anime/20" gives the path "/anime/20".
     */
    companion object {
        private val server = MockWebServer().apply { start() }
        private val base = server.url("/").toString().trimEnd('/')

        @AfterClass
        @JvmStatic
        fun stop() = server.shutdown()
    }

    @Before
    fun setUp() {
        // The key-value store is built before any loader is created.
        KeyValueStore.builder(RuntimeEnvironment.getApplication()).build()
    }

    /** Serves each page under the longest path prefix it matches and points the source at the server. */
    private fun serve(source: AnimeSource, config: String, vararg pages: Pair<String, String>): AnimeLoader {
        // takeRequest with a zero timeout returns null once the queue is empty, so this drains
        // requests left by earlier tests; server.takeRequest() in a test then returns this test's
        // own requests first.
        while (server.takeRequest(0, TimeUnit.MILLISECONDS) != null) Unit
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                pages.filter { request.path!!.startsWith(it.first) }.maxByOrNull { it.first.length }
                    ?.let { MockResponse().setBody(it.second) } ?: MockResponse().setResponseCode(404)
        }
        // config is spliced in after the base entry, so it must be empty or begin with a comma;
        // for ANIMEFRENZY this gives {"animefrenzy":"$base","animefrenzy_cf":"key9"}.
        AdConfig.loadJsonConfig("""{"${source.name.lowercase()}":"$base"$config}""")
        // Created after the config is loaded, so the loader sees the local base URL.
        return AnimeLoader.createLoader(source)
    }

    @Test
    fun myAnimeListSearchDetailsAndEpisodes() {
        // image_url carries a size segment and a webp name with a query; the test expects both
        // gone and a .jpg name left.
        val item = """{"id":20,"url":"$base/anime/20/Naruto","name":"Naruto (TV)",
            "image_url":"https://cdn.myanimelist.net/r/116x180/images/anime/13/17405.webp?s=59","payload":
            {"start_year":2002,"media_type":"TV","score":"8.0"}}"""
        val loader = serve(AnimeSource.MYANIMELIST, "",
            "/search/prefix.json?type=anime&v=1&keyword=naruto" to """{"categories":[{"type":"anime","items":[$item]}]}""",
            "/anime/20/Naruto" to """<div id="content">Type: TV Aired: Oct 3, 2002 to Feb 8, 2007
                <div class="spaceit">Episodes: 220</div><a href="/anime/genre/1/Action">Action</a>
                <a href="/anime/20/Naruto/userrecs">Recommendations</a></div>""",
            "/anime/20/Naruto/episode" to """<h2>Episodes <span class="fs10">(3/220)</span></h2>""")

        val anime = loader.loadSearchResults("naruto").single()
        // "(TV)" is expected stripped from the name.
        assertEquals("Naruto", anime.title)
        assertEquals("https://cdn.myanimelist.net/images/anime/13/17405.jpg", anime.thumb)
        // The year comes from payload.start_year; media_type TV is expected to make it not a
        // single anime.
        assertEquals("2002", anime.year)
        assertFalse(anime.isSingleAnime)

        loader.loadAnimeDetails(anime)
        // Taken from "Episodes: 220" on the details page and filled into the same object that
        // search returned.
        assertEquals("220", anime.totalEpisode)
        // Only the genre link counts; the userrecs link does not become a category.
        assertEquals(listOf("Action"), anime.categories.map { it.title })
        val episodes = loader.loadEpisodes(anime, null)
        // The "(3/220)" count yields three episodes titled 1 to 3, with ids numbered from
        // episode_0.
        assertEquals(listOf("1", "2", "3"), episodes.map { it.title })
        assertEquals("$base/anime/20/Naruto/episode_0", episodes[0].id)
    }

    @Test
    fun myAnimeListCategoriesSkipRankingsAndAdultGenres() {
        val loader = serve(AnimeSource.MYANIMELIST, "", "/anime.php" to """<div class="anime-manga-search">
            <div class="normal_header">Genres</div><div class="genre-link">
              <a class="genre-name-link" href="/anime/genre/1/Action">Action (4,521)</a>
              <a class="genre-name-link" href="/anime/genre/12/Hentai">Hentai (1,400)</a></div>
            <div class="normal_header">Rankings</div><div class="genre-link">
              <a class="genre-name-link" href="/topanime.php">Top Anime</a></div></div>""")

        // blockingFirst takes the first emission. One header and one item are expected: the second
        // genre link and the whole Rankings section are left out.
        val sections = loader.getCategories().blockingFirst()
        assertEquals(listOf(true, false), sections.map { it.isHeader })
        assertEquals("Genres", sections[0].header)
        assertEquals("Action", sections[1].t.title)
    }

    @Test
    fun nightAnimeSearchesThroughLivewireAndListsEpisodes() {
        // The home page carries the Livewire component's initial-data as HTML-escaped JSON and the
        // token in a script; the search posts to the partials.header message path and gets HTML
        // back inside effects.html.
        val loader = serve(AnimeSource.NIGHTANIME, "",
            "/" to """<div wire:id="h1" initial-data="{&quot;fingerprint&quot;:{&quot;id&quot;:&quot;h1&quot;},
                &quot;serverMemo&quot;:{&quot;data&quot;:{&quot;query&quot;:&quot;&quot;}}}"></div>
                <script>window.livewire_token = 'tok123';</script>""",
            "/livewire/message/partials.header" to JSONObject().put("effects", JSONObject().put("html",
                """<a class="nav-search-result__item" href="$base/anime/naruto"> Naruto </a>""")).toString(),
            "/anime/naruto" to """<a class="chip">Fall 2002 TV</a>
                <a class="listing-mini-horizontal" href="$base/watch/naruto-1">Episode 1</a>
                <a class="listing-mini-horizontal" href="$base/watch/naruto-2">Episode 2</a>""")

        val anime = loader.loadSearchResults("Naruto").single()
        assertEquals("$base/anime/naruto", anime.id)
        assertEquals("Naruto", anime.title)
        // The first request is the home page fetch; the second is the search post.
        server.takeRequest()
        val search = server.takeRequest()
        // The token scraped from the home page is sent as x-csrf-token, and the query goes in
        // lower case as the first update's payload value.
        assertEquals("tok123", search.getHeader("x-csrf-token"))
        val update = JSONObject(search.body.readUtf8()).getJSONArray("updates").getJSONObject(0)
        assertEquals("naruto", update.getJSONObject("payload").getString("value"))

        loader.loadAnimeDetails(anime)
        // The year is taken from the "Fall 2002 TV" chip.
        assertEquals("2002", anime.year)
        val episodes = loader.loadEpisodes(anime, null)
        assertEquals(listOf("1", "2"), episodes.map { it.title })
        assertEquals("$base/watch/naruto-2", episodes[1].id)
    }

    @Test
    fun animeFrenzySearchAndEpisodesPerVideo() {
        // The animefrenzy_cf config value is sent as the token query parameter of each API call.
        val loader = serve(AnimeSource.ANIMEFRENZY, ""","animefrenzy_cf":"key9"""",
            "/anime/auto-complete/naruto?token=key9" to """{"data":[{"_id":"a1","canonicalTitle":"Naruto (TV)","slug":"naruto"}]}""",
            "/anime/slug/naruto?token=key9" to """{"data":{"year":"2002","type":"tv","episodes":[{"slug":"naruto-1",
                "episode_number":"1","videos":[{"host":"vidstream","video_id":"v1"},{"host":"mp4upload","video_id":"v2"}]}]}}""")

        val anime = loader.loadSearchResults("Naruto").single()
        assertEquals("Naruto", anime.title)
        assertEquals("naruto", anime.slug)

        loader.loadAnimeDetails(anime)
        assertEquals("2002", anime.year)
        assertFalse(anime.isSingleAnime)
        val episodes = loader.loadEpisodes(anime, null)
        // One episode with two videos gives two entries: id is the video_id, url the host, and the
        // episode number repeats as the title.
        assertEquals(listOf("v1", "v2"), episodes.map { it.id })
        assertEquals(listOf("vidstream", "mp4upload"), episodes.map { it.url })
        assertEquals(listOf("1", "1"), episodes.map { it.title })
    }

    @Test
    fun otherSourceFindsTheMatchingAnimeAndTheRequestedEpisode() {
        // getLinks reads the two keys from this Base64 config; they appear as path segments in the
        // season request "/api/season/by/serie/s1/k1/k2/".
        val keys = Base64.getEncoder().encodeToString("""{"key1":"k1","key2":"k2"}""".toByteArray())
        val loader = serve(AnimeSource.APP_9ANIME, ""","config_9anime":"$keys"""",
            "/api/search/" to """{"posters":[
                {"id":"m1","title":"Naruto","year":"2002","type":"movie","sources":[{"url":"$base/v/m_720p.mp4"}]},
                {"id":"s0","title":"Naruto","year":"2007","type":"serie"},
                {"id":"s1","title":"Naruto","year":"2002","type":"serie"}]}""",
            "/api/season/by/serie/s1/k1/k2/" to """[{"title":"Season 1","episodes":[
                {"title":"Episode 1","sources":[{"url":"$base/v/1_480p.mp4"}]},
                {"title":"Episode 2","sources":[{"url":"$base/v/2.m3u8"},{"url":"$base/v/2_1080p.mp4"}]}]}]""")
        // Index 1, passed to getLinks below, selects the second of these, titled "2".
        val episodes = mutableListOf(Episode("$base/anime/20/Naruto/episode_0", "1"), Episode("$base/anime/20/Naruto/episode_1", "2"))
        val raw = Anime("https://myanimelist.net/anime/20/Naruto", "Naruto (TV)", "", false, "", year = "2002",
            episodes = episodes, animeSource = AnimeSource.MYANIMELIST)

        // The movie (other kind) and the 2007 serie (other year) are passed over; episode "2" of s1 is played.
        val links = loader.getLinks(raw, 1).toList().blockingGet()
        // Of episode 2's sources the test expects only the 1080p mp4, its quality read from
        // "_1080p" in the name; the .m3u8 source is not in the result.
        assertEquals(listOf(listOf(LinkPlay("$base/v/2_1080p.mp4", "[9AA][DR]", 1080))), links)
        // After the drain in serve, the first recorded request is the search, keyed by the title.
        assertTrue(server.takeRequest().path!!.startsWith("/api/search/Naruto"))

        // Without a result of the same year one empty list is emitted.
        assertEquals(listOf(emptyList<LinkPlay>()), loader.getLinks(raw.copy(year = "1999"), 1).toList().blockingGet())
    }
}
