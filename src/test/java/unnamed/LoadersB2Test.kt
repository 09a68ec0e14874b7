/*
 * Checks, for one AnimeSource at a time, that the loader from AnimeLoader.createLoader turns pages
 * in that site's markup or JSON into Anime and episode entries. Every test first calls serve. It
 * installs a dispatcher that answers by path prefix and stores the server's base URL as the
 * source's address in AdConfig, so the loader's requests reach the local server. Assertions then
 * check the parsed results and, through takeRequest or requestCount, the requests the loader sent.
 * takeRequest returns those requests in the order they arrived.
 */
package unnamed

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import xyz.vc.foxanime.api.AnimeSource

/**
 * Search and episode list of B2's loaders, each from pages served locally in the site's format.
 */
@RunWith(RobolectricTestRunner::class)
class LoadersB2Test {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server with an empty
     * request queue.
     */
    private val server = MockWebServer()
    /**
     * Server root without its trailing slash, so page bodies can write "$base/anime/naruto"
     * without a doubled slash. It is set in setUp because the port is only known once the server
     * has started.
     */
    private lateinit var base: String

    @Before
    fun setUp() {
        // Builds KeyValueStore on the Robolectric application before any loader is created in the
        // test.
        KeyValueStore.builder(RuntimeEnvironment.getApplication()).build()
        server.start()
        base = server.url("/").toString().trimEnd('/')
    }

    /**
     * Shuts the server down after each test, which frees its port.
     */
    @After
    fun tearDown() = server.shutdown()

    /** Serves each page under the first path prefix it matches and points the source at the server. */
    private fun serve(source: AnimeSource, vararg pages: Pair<String, String>): AnimeLoader {
        // Pages are tried in the order given and the first matching prefix wins. request.path
        // includes the query string, so a key such as "/search?keyword=naruto" matches only that
        // exact query. Any path no page matches gets a 404.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                pages.firstOrNull { request.path!!.startsWith(it.first) }
                    ?.let { MockResponse().setBody(it.second) } ?: MockResponse().setResponseCode(404)
        }
        // The config key is the enum name in lower case, so SITE_9ANIME becomes "site_9anime". Its
        // value is the local base URL.
        AdConfig.loadJsonConfig("""{"${source.name.lowercase()}":"$base"}""")
        return AnimeLoader.createLoader(source)
    }

    @Test
    fun theWatchCartoonSearchKeepsTwoAndListsEpisodes() {
        val loader = serve(AnimeSource.THEWATCHCARTOONONLINE,
            "/search" to """<ul class="items">
                <li><a href="$base/anime/naruto" rel="bookmark">Naruto English Subbed</a></li>
                <li><a href="$base/anime/naruto-dub" rel="bookmark">Naruto English Dubbed</a></li>
                <li><a href="$base/anime/boruto" rel="bookmark">Boruto (2017)</a></li></ul>""",
            "/anime/naruto" to """<div class="cat-eps"><a href="$base/naruto-episode-2">Naruto Episode 2</a>
                <a href="$base/naruto-episode-1">Naruto Episode 1 English Subbed</a></div>""")

        // The space in the query is sent form-encoded as "+" in a POST body, which takeRequest
        // reads back below. Of the three listed results, only the two whose titles reduce to
        // "Naruto" are kept, with their "English Subbed" and "English Dubbed" endings cut. The
        // Boruto entry is left out.
        val found = loader.loadSearchResults("naruto shippuden")
        assertEquals(listOf("Naruto", "Naruto"), found.map { it.title })
        assertEquals("catara=naruto+shippuden&konuara=series", server.takeRequest().body.readUtf8())

        // Reads the first hit's page "/anime/naruto". Each episode title keeps only the number
        // after "Episode", so "Naruto Episode 1 English Subbed" gives "1". Episodes stay in page
        // order (2 before 1), and each id is the full href.
        val episodes = loader.loadEpisodes(found[0], null)
        assertEquals(listOf("2", "1"), episodes.map { it.title })
        assertEquals("$base/naruto-episode-2", episodes[0].id)
    }

    @Test
    fun nineAnimeSearchReadsTheJsonHtml() {
        val html = """<a href="/watch/naruto.x1"><div class="info"><div>Naruto (Dub)</div></div><span>TV 2002</span></a>"""
        // The search answer is a JSON object whose "html" field carries the markup; JSONObject
        // escapes its quotes and slashes.
        val loader = serve(AnimeSource.SITE_9ANIME, "/ajax/anime/search?keyword=naruto" to JSONObject().put("html", html).toString())

        // The relative href gets the base prefixed to form the id. "(Dub)" is cut from the title
        // and sets isDub, and the year "2002" is taken from "TV 2002".
        val anime = loader.loadSearchResults("naruto").single()
        assertEquals("$base/watch/naruto.x1", anime.id)
        assertEquals("Naruto", anime.title)
        assertTrue(anime.isDub)
        assertEquals("2002", anime.year)
    }

    @Test
    fun crunchyrollSearchesTheCachedCatalogueAndListsEpisodes() {
        val loader = serve(AnimeSource.CRUNCHYROLL,
            "/ajax/" to "/*-secure-\n" + """{"data":[{"type":"Series","id":"1","name":"Naruto Shippuden","link":"/naruto-shippuden"},""" +
                """{"type":"Movie","id":"2","name":"Bleach Movie","link":"/bleach-movie"}]}""" + "\n*/",
            "/naruto-shippuden" to """<ul><li class="season"><ul><li class="group-item"><a href="/naruto-shippuden/episode-1">
                <span class="series-title">Episode 1</span></a></li></ul></li></ul>""")

        // Matching ignores case: "NARUTO" finds "Naruto Shippuden" and leaves out "Bleach Movie".
        val found = loader.loadSearchResults("NARUTO")
        assertEquals(listOf("Naruto Shippuden"), found.map { it.title })
        assertFalse(found[0].isSingleAnime)
        // The second search reads the stored catalogue instead of the site.
        assertTrue(loader.loadSearchResults("bleach").single().isSingleAnime)
        // One request in total for both searches, and none yet for episodes, shows the catalogue
        // is fetched once and then reused.
        assertEquals(1, server.requestCount)

        // The relative link "/naruto-shippuden/episode-1" comes back as an absolute id, and the
        // title "Episode 1" becomes "1".
        val episodes = loader.loadEpisodes(found[0], null)
        assertEquals(listOf("1"), episodes.map { it.title })
        assertEquals("$base/naruto-shippuden/episode-1", episodes[0].id)
    }

    @Test
    fun site123AnimesSearchDetailsAndEpisodes() {
        // Server-list markup, returned later inside JSON. Each episode link carries its own
        // data-id and sits inside a server block that has another data-id.
        val servers = """<div class="server" data-id="35"><a data-id="ep1" href="/anime/naruto/episode/001">001</a></div>"""
        val loader = serve(AnimeSource.SITE_123ANIMES,
            "/search?keyword=naruto" to """<div class="item"><a href="/anime/naruto" class="name">Naruto Tv Uncensored</a></div>
                <div class="item"><a href="/anime/naruto-movie" class="name">Naruto Movie</a><span class="movie">Movie</span></div>""",
            "/anime/naruto" to """<dl class="meta"><a href="/release/2002">2002</a></dl><div id="player" data-id="nrt1"></div>""",
            "/ajax/film/sv?id=nrt1" to JSONObject().put("html", servers).toString())

        // "Tv Uncensored" is cut from the first title. The span with class "movie" marks the
        // second hit as a single anime.
        val found = loader.loadSearchResults("naruto")
        assertEquals(listOf("Naruto", "Naruto Movie"), found.map { it.title })
        assertEquals(listOf(false, true), found.map { it.isSingleAnime })

        // The detail page supplies the year from its release link and the player's data-id "nrt1".
        // The episode call then sends that data-id as the id query to "/ajax/film/sv".
        val anime = loader.loadAnimeDetails(found[0])
        assertEquals("2002", anime.year)
        val episode = loader.loadEpisodes(anime, null).single()
        // The episode id joins the link's data-id and its server's data-id, so "ep1" and "35" give
        // "ep1/35". The title "001" loses its leading zeros, and the relative href becomes an
        // absolute url.
        assertEquals("ep1/35", episode.id)
        assertEquals("1", episode.title)
        assertEquals("$base/anime/naruto/episode/001", episode.url)
    }

    @Test
    fun animeUltimaSearchReadsAnimeBoxes() {
        // Each link in the anime-box becomes one result, and its details text decides the kind:
        // "Movie 2004" marks a single anime, while "TV 2002" gives a series with year "2002".
        val loader = serve(AnimeSource.ANIMEULTIMA, "/search?search=naruto" to """<div class="anime-box">
            <a href="/a/naruto"><span class="anime-title">Naruto</span><span class="anime-details"><strong>TV 2002</strong></span></a>
            <a href="/a/naruto-movie"><span class="anime-title">Naruto Movie</span><span class="anime-details"><strong>Movie 2004</strong></span></a></div>""")

        val found = loader.loadSearchResults("Naruto")
        // Ids stay the relative hrefs; no base is prefixed for this source.
        assertEquals(listOf("/a/naruto", "/a/naruto-movie"), found.map { it.id })
        assertEquals(listOf(false, true), found.map { it.isSingleAnime })
        assertEquals("2002", found[0].year)
    }

    @Test
    fun anime7SearchAndEpisodesOfTheRequestedBlock() {
        val loader = serve(AnimeSource.ANIME7,
            "/?s=naruto" to """<div class="item"><a href="$base/naruto/"><span class="search-title-1">Naruto (TV)</span></a><span class="tip">TV 2002</span></div>""",
            "/naruto/" to """<div class="server" data-id="77"></div>""",
            "/load-list-episode/" to """<a href="/naruto-episode-101/">Episode 101</a><a href="/naruto-episode-150/">Episode 150</a>""")

        // "(TV)" is cut from the title, and the year comes from the tip span.
        val anime = loader.loadSearchResults("Naruto").single()
        assertEquals("Naruto", anime.title)
        assertEquals("2002", anime.year)

        // Asking for episode "150" loads one block of the episode list. Both links in that block
        // come back, each titled by its number.
        val episodes = loader.loadEpisodes(anime, "150")
        assertEquals(listOf("101", "150"), episodes.map { it.title })
        // Skips the search and anime-page requests, so the third request taken is the list
        // request. Its id 77 is the server block's data-id, the requested "150" is sent as
        // pstart=2, and ide goes out empty.
        server.takeRequest()
        server.takeRequest()
        assertEquals("/load-list-episode/?ide=&pstart=2&id=77", server.takeRequest().path)
    }

    @Test
    fun animixplayFindsTheEntriesOfAMalId() {
        val loader = serve(AnimeSource.ANIMIXPLAY, "/api/search" to
            """{"data":[{"type":"GOGO","items":[{"url":"/v1/naruto","title":"Naruto"},{"url":"/v1/naruto-dub","title":"Naruto (Dub)"}]}]}""")

        // The second argument is sent as the "recomended" form field. The items of the matched
        // data entry become the single anime's episode entries, and "(Dub)" in an item title sets
        // isDub.
        val anime = loader.loadSearchResults("Naruto", "20").single()
        assertEquals("recomended=20", server.takeRequest().body.readUtf8())
        assertEquals(listOf("$base/v1/naruto", "$base/v1/naruto-dub"), anime.episodes.map { it.id })
        assertEquals(listOf(false, true), anime.episodes.map { it.isDub })

        // One episode per entry, each titled with the requested number "5".
        assertEquals(listOf("5", "5"), loader.loadEpisodes(anime, "5").map { it.title })
    }

    @Test
    fun animeFlixSearchAndEpisodes() {
        val html = """<a href="/anime/naruto"><h3 class="film-name">Naruto (Dub)</h3><div class="film-infor">TV 2002</div></a>"""
        val loader = serve(AnimeSource.ANIMEFLIX,
            "/ajax/search" to JSONObject().put("html", html).toString(),
            "/anime/naruto" to """<a class="eps-item" href="/watch/naruto-1">Ep 01</a><a class="eps-item" href="/watch/naruto-2">Ep 02</a>""")

        // The search is a POST with the body "keyword=naruto", and its JSON answer carries the
        // markup. "(Dub)" sets isDub, and "TV" leaves the anime a series.
        val anime = loader.loadSearchResults("naruto").single()
        assertEquals("Naruto", anime.title)
        assertTrue(anime.isDub)
        assertFalse(anime.isSingleAnime)
        assertEquals("keyword=naruto", server.takeRequest().body.readUtf8())

        // "Ep 01" and "Ep 02" become "1" and "2", and every episode takes the anime's dub flag.
        val episodes = loader.loadEpisodes(anime, null)
        assertEquals(listOf("1", "2"), episodes.map { it.title })
        assertTrue(episodes.all { it.isDub })
    }

    @Test
    fun aniListSearchesByGraphQlAndNumbersTheAiredEpisodes() {
        // Every path starts with "/", so this single page answers any request.
        val loader = serve(AnimeSource.ANILIST, "/" to """{"data":{"Page":{"media":[{"id":20,"title":{"userPreferred":"Naruto",
            "english":"Naruto"},"coverImage":{"large":"c.jpg"},"format":"TV","averageScore":79,"episodes":220,
            "startDate":{"year":2002},"nextAiringEpisode":{"episode":4},"bannerImage":null}]}}}""")

        // The query is lower-cased into the "search" variable of the JSON body, and media id 20
        // becomes the anime id "20".
        val anime = loader.loadSearchResults("NARUTO").single()
        assertEquals("20", anime.id)
        assertEquals("2002", anime.year)
        val sent = JSONObject(server.takeRequest().body.readUtf8())
        assertEquals("naruto", sent.getJSONObject("variables").getString("search"))

        // Episodes are numbered up to the one before nextAiringEpisode: a next airing of 4 gives
        // "1", "2", "3", even though the media lists 220 episodes.
        assertEquals(listOf("1", "2", "3"), loader.loadEpisodes(anime, null).map { it.title })
    }
}
