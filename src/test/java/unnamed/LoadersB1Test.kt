/*
 * Checks search, details and episode parsing for further AnimeLoader sources, plus AnimeHayParser
 * on its own, against a MockWebServer started fresh for each test. serve installs a dispatcher
 * that answers with the first pair whose path prefix matches, writes the source's base URL into
 * AdConfig and builds the loader. Tests chain loadSearchResults, loadAnimeDetails and
 * loadEpisodes, passing each result on. They read server.takeRequest() where the request body
 * matters, which works because the server holds only this test's requests.
 */
package unnamed

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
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
import xyz.vc.foxanime.model.Anime

/**
 * Search and episode list of B1's loaders, each from pages served locally in the site's format.
 */
@RunWith(RobolectricTestRunner::class)
class LoadersB1Test {
    /**
     * A new server per test, started in setUp on a free port and shut down in tearDown; base is
     * only known after start.
     */
    private val server = MockWebServer()
    private lateinit var base: String

    @Before
    fun setUp() {
        KeyValueStore.builder(RuntimeEnvironment.getApplication()).build()
        server.start()
        base = server.url("/").toString().trimEnd('/')
    }

    @After
    fun tearDown() = server.shutdown()

    /** Serves each page under the first path prefix it matches and points the source at the server. */
    private fun serve(source: AnimeSource, vararg pages: Pair<String, String>): AnimeLoader {
        // Pairs are tried in the order given, so where two prefixes could match a path the earlier
        // pair wins; no match gives 404.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                pages.firstOrNull { request.path!!.startsWith(it.first) }
                    ?.let { MockResponse().setBody(it.second) } ?: MockResponse().setResponseCode(404)
        }
        // Only the base entry is set; these sources get no extra config.
        AdConfig.loadJsonConfig("""{"${source.name.lowercase()}":"$base"}""")
        return AnimeLoader.createLoader(source)
    }

    @Test
    fun animeHaySearchAndDetailsWithSortedEpisodes() {
        // The search card's title is padded with leading words, a parenthesised part and a year,
        // and its latest episode reads "950/???".
        val loader = serve(AnimeSource.ANIMEHAY,
            "/tim-kiem/one-piece.html" to """<div class="movie-item"><a href="$base/thong-tin-phim/one-piece.html">
                <img src="op.jpg"><div class="name-movie">Tổng Hợp One Piece (Đảo Hải Tặc) 1999</div></a>
                <div class="score">9.1</div><div class="episode-latest">950/???</div></div>""",
            "/thong-tin-phim/one-piece.html" to """<h1 class="heading_movie">One Piece (TV)</h1><div class="head"><img src="op.jpg"></div>
                <div class="desc"><p>Pirates</p></div><div class="update_time">1999</div><div class="score">9.1 - 120</div>
                <div class="list_cate"><a href="/the-loai/action">Action</a></div>
                <div class="list_episode"><a href="/xem-phim/op-tap-10.html">Tập 10</a><a href="/xem-phim/op-tap-2.html">Tập 02</a></div>
                <div class="name_other"><div>Đảo Hải Tặc</div></div>""")

        val anime = loader.loadSearchResults("One Piece").single()
        // Expected cleaned down to "One Piece".
        assertEquals("One Piece", anime.title)
        // "950/???" splits into current 950 and total "???".
        assertEquals(950, anime.currentEpisode)
        assertEquals("???", anime.totalEpisode)
        assertFalse(anime.isSingleAnime)

        val detailed = loader.loadAnimeDetails(anime)
        // Taken from the number after the dash in "9.1 - 120".
        assertEquals("120", detailed.rateCount)
        val episodes = loader.loadEpisodes(detailed, null)
        // Served as Tập 10 then Tập 02; expected sorted by number, with the leading zero gone.
        assertEquals(listOf("2", "10"), episodes.map { it.title })
        // After loading, currentEpisode is expected at 10, the highest episode listed, not the 950
        // from the search card.
        assertEquals(10, detailed.currentEpisode)
    }

    @Test
    fun animeHayDetailsWithNoEpisodeYetGiveEpisode0() {
        // The parser is called directly on a page with no list_episode block, so no server is
        // used.
        val anime = AnimeHayParser.parseAnimeDetail("""<h1 class="heading_movie">Red</h1><div class="head"><img src="r.jpg"></div>
            <div class="desc"><p>Soon</p></div><div class="update_time">2022</div><div class="score">9.0 - 5</div>
            <div class="name_other"><div>Đỏ</div></div>""", Anime("$base/red", "Red", "", false, ""))
        // With no episodes, the current episode is 0 and the anime counts as single.
        assertEquals(0, anime.currentEpisode)
        assertTrue(anime.isSingleAnime)
    }

    @Test
    fun kickassDetailsTakeTheDubFlagFromTheType() {
        // Only the type field differs between the two pages; both have an empty episode list.
        fun page(type: String) = """<script>var appData = {"anime":{"type":"$type","startdate":"2002","episodes":[]}};</script>"""
        val loader = serve(AnimeSource.KICKASSANIME, "/anime/dub" to page("Dub"), "/anime/movie" to page("Movie"))
        // Type "Dub" gives isDub true; "Movie" gives false.
        assertTrue(loader.loadAnimeDetails(Anime("$base/anime/dub", "Naruto", "", false, "")).isDub)
        assertFalse(loader.loadAnimeDetails(Anime("$base/anime/movie", "Naruto", "", false, "")).isDub)
    }

    @Test
    fun kickassSearchAndDetailsFromTheEmbeddedJson() {
        // The slug is relative and is expected joined to base; the thumb is image plus poster.
        val loader = serve(AnimeSource.KICKASSANIME,
            "/search?q=naruto" to """<script>var animes = [{"slug":"/anime/naruto-dub-1","name":"Naruto Dub","image":"$base/img/","poster":"n.jpg"}];</script>""",
            "/anime/naruto-dub-1" to """<script>var appData = {"anime":{"type":"TV","startdate":"2002-10-03",
                "episodes":[{"num":"1","slug":"/anime/naruto-dub-1/episode-01"},{"num":"2","slug":"/anime/naruto-dub-1/episode-02"}]}};</script>""")

        val anime = loader.loadSearchResults("naruto").single()
        assertEquals("$base/anime/naruto-dub-1", anime.id)
        // "Naruto Dub" is expected trimmed to "Naruto".
        assertEquals("Naruto", anime.title)
        assertEquals("$base/img/n.jpg", anime.thumb)

        val detailed = loader.loadAnimeDetails(anime)
        // The year is the first part of startdate "2002-10-03".
        assertEquals("2002", detailed.year)
        val episodes = loader.loadEpisodes(detailed, null)
        assertEquals(listOf("1", "2"), episodes.map { it.title })
        // Episode ids are base plus each episode's slug.
        assertEquals("$base/anime/naruto-dub-1/episode-01", episodes[0].id)
    }

    @Test
    fun gogoanimeSearchAndEpisodesFromTheListAjax() {
        val loader = serve(AnimeSource.GOGOANIME,
            "/search.html?keyword=naruto" to """<ul class="items"><li><a href="/category/naruto"><img src="n.png"></a>
                <p class="name"><a>Naruto (Dub)</a></p><p class="released">Released: 2002</p></li>
                <li><a href="/category/naruto-movie"><img src="m.png"></a><p class="name"><a>Naruto Movie</a></p></li></ul>""",
            "/category/naruto" to """<div class="anime_info_body"><div class="anime_info_body_bg">Released: 2002</div>
                <p class="type">Type: <a href="/sub-category/tv" title="TV Series">TV Series</a></p></div>
                <input id="movie_id" value="77"><input id="default_ep" value="0"><input id="alias_anime" value="naruto">""",
            "/naruto-episode-2" to """<div class="anime-info"><a href="/category/naruto">Naruto</a></div>""",
            "/ajax/load-list-episode?ep_start=0&ep_end=1999&id=77&default_ep=0&alias=naruto" to
                """<a href=" /naruto-episode-2"><div class="name">EP 2</div></a><a href=" /naruto-episode-1"><div class="name">EP 1</div></a>""")

        val found = loader.loadSearchResults("naruto")
        assertEquals(listOf("Naruto", "Naruto Movie"), found.map { it.title })
        // The movie result is expected single and the series not; the series keeps "2002" and
        // loses "(Dub)".
        assertEquals(listOf(false, true), found.map { it.isSingleAnime })
        assertEquals("2002", found[0].year)

        val anime = loader.loadAnimeDetails(found[0])
        // The category comes from the type link's text.
        assertEquals(listOf("TV Series"), anime.categories.map { it.title })
        // The list comes from the ajax request built from movie_id 77, default_ep 0 and alias
        // naruto on the series page, over episodes 0 to 1999.
        val episodes = loader.loadEpisodes(anime, null)
        // Episodes keep the served order, 2 then 1; the leading space in each href is trimmed
        // before joining to base.
        assertEquals(listOf("2", "1"), episodes.map { it.title })
        assertEquals("$base/naruto-episode-2", episodes[0].id)
        // currentEpisode is expected to be 2, the highest number listed.
        assertEquals(2, anime.currentEpisode)
        // An episode page is first mapped to its series page.
        assertEquals("$base/category/naruto", loader.loadAnimeDetails(found[0].copy(id = "$base/naruto-episode-2")).id)
    }

    @Test
    fun nwanimeSearchFormAndEpisodes() {
        // The search is a form post to "/search.php"; the one served card is returned even though
        // its name lacks the second query word.
        val loader = serve(AnimeSource.NWANIME,
            "/search.php" to """<div class="history-grids"><a href="$base/anime/naruto">Naruto</a><p>Year: 2002</p></div>""",
            "/anime/naruto" to """<div class="show-video-grid"><a class="title" href="$base/watch/naruto-1">Naruto Episode 1</a></div>
                <div class="show-video-grid"><a class="title" href="$base/watch/naruto-2">Naruto Episode 2</a></div>""")

        val anime = loader.loadSearchResults("Naruto Shippuden").single()
        // The query is lower-cased and its space form-encoded as +.
        assertEquals("search_id=naruto+shippuden", server.takeRequest().body.readUtf8())
        assertEquals("2002", anime.year)

        // The episode number is the trailing number of each "Naruto Episode n" title.
        val episodes = loader.loadEpisodes(loader.loadAnimeDetails(anime), null)
        assertEquals(listOf("1", "2"), episodes.map { it.title })
        assertEquals("$base/watch/naruto-2", episodes[1].id)
    }

    @Test
    fun wcoStreamSearchAndNumberedEpisodes() {
        val loader = serve(AnimeSource.WCOSTREAM,
            "/search" to """<div class="cerceve"><a href="/anime/naruto">Naruto English Subbed</a></div>""",
            "/anime/naruto" to """<a class="sonra" href="$base/naruto-episode-05">Naruto Episode 05 English Subbed</a>
                <a class="sonra" href="$base/naruto-ova">Naruto OVA</a>""")

        val anime = loader.loadSearchResults("naruto").single()
        // The query goes in catara, and konuara is fixed at series.
        assertEquals("catara=naruto&konuara=series", server.takeRequest().body.readUtf8())
        assertEquals("$base/anime/naruto", anime.id)
        // "English Subbed" is expected dropped from the title.
        assertEquals("Naruto", anime.title)

        // A series keeps only the episodes whose name carries a number.
        val episodes = loader.loadEpisodes(loader.loadAnimeDetails(anime), null)
        // "Episode 05" becomes "5".
        assertEquals(listOf("5"), episodes.map { it.title })
    }

    @Test
    fun anime8SearchDetailsAndEpisodes() {
        val loader = serve(AnimeSource.ANIME8,
            "/search?q=naruto" to """<div class="ml-item" data-movie-id="501"><a href="$base/anime/naruto"><h2>Naruto (Dub)</h2></a></div>""",
            "/anime/naruto" to """<a href="$base/watch/naruto">Episode 220</a><div class="jt-info">TV</div><div class="jt-info">2002</div>""",
            "/watch/naruto" to """<a class="last-ep" href="$base/watch/naruto?id=e1">01</a><a class="last-ep" href="$base/watch/naruto?id=e2">02</a>""")

        val anime = loader.loadSearchResults("naruto").single()
        // The id is the card's data-movie-id, not its link.
        assertEquals("501", anime.id)
        assertEquals("Naruto", anime.title)

        val detailed = loader.loadAnimeDetails(anime)
        // The year comes from the second jt-info block; release is expected false for this page.
        assertEquals("2002", detailed.year)
        assertFalse(detailed.release)
        // Episodes come from the last-ep links served under "/watch/naruto", which the details
        // page links to; "01" and "02" read as 1 and 2.
        val episodes = loader.loadEpisodes(detailed, null)
        assertEquals(listOf("1", "2"), episodes.map { it.title })
        // The id is the full href, query included.
        assertEquals("$base/watch/naruto?id=e2", episodes[1].id)
    }

    @Test
    fun masteraniSearchWithYearAndEpisodes() {
        val loader = serve(AnimeSource.MASTERANI,
            "/search.html?keyword=naruto" to """<div class="movie-img"><a href="$base/anime/naruto"></a><div class="movie-title">Naruto (2002)</div></div>""",
            "/anime/naruto" to """<div class="season"><a href="$base/watch/naruto-1">Episode 001</a><a href="$base/watch/naruto-2">Episode 002</a></div>""")

        val anime = loader.loadSearchResults("naruto").single()
        assertEquals("Naruto", anime.title)
        // "Naruto (2002)" splits into title and year.
        assertEquals("2002", anime.year)
        assertEquals("$base/anime/naruto", anime.id)

        // Episodes are loaded straight from the search result, without a details call; "Episode
        // 001" becomes "1".
        val episodes = loader.loadEpisodes(anime, null)
        assertEquals(listOf("1", "2"), episodes.map { it.title })
    }
}
