package unnamed

import unnamed.Observable
import io.reactivex.ObservableEmitter
import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.model.Category
import xyz.vc.foxanime.model.CategorySection
import xyz.vc.foxanime.model.Episode
import xyz.vc.foxanime.model.LinkPlay

class GogoanimeSource : AnimeLoader() {

    override fun getSource(): AnimeSource {
        return AnimeSource.GOGOANIME
    }

    override fun getCategories(): Observable<List<CategorySection>> {
        return Observable.create { emitter ->
            val categorySections = mutableListOf<CategorySection>()
            try {
                val response =
                    GogoAnimeClient.api.pageSync(GogoAnimeClient.baseUrl).execute().body()!!
                val doc = HtmlParser.parse(response.content)
                val elements = doc.select("nav.genre").select("a")
                for (element in elements) {
                    categorySections += CategorySection(
                        Category(
                            id = GogoAnimeClient.baseUrl + element.attr("href"),
                            name = element.text(),
                            color = CategoryColors.randomColor(),
                            source = getSource()
                        )
                    )
                }
            } catch (e: Exception) {
                // Any failure is handed to error(), and the sections found so far are still
                // emitted.
                error(e)
            }
            // Emits an empty list when the page could not be read or parsed.
            emitter.onNext(categorySections)
            emitter.onComplete()
        }
    }


    override fun loadSearchResults(keyword: String, malId: String): List<Anime> {
        val animeList = mutableListOf<Anime>()
        try {
            val response = GogoAnimeClient.api.search(keyword).execute().body()!!
            animeList += AnimeParser.parseList(response.content)
        } catch (e: Exception) {
            // On failure the search yields whatever was parsed so far, usually an empty list.
            error(e)
        }
        return animeList
    }

    override fun loadAnimeDetails(anime: Anime): Anime {
        try {
            var matchEpisode = "-episode-\\d+"
            // An id that names one episode page is first mapped to its series page through the
            // anime-info link.
            var episodeResult = findMatch(anime.id, matchEpisode)
            if (episodeResult.isNotEmpty()) {
                val baseUrl = GogoAnimeClient.baseUrl
                var response = GogoAnimeClient.api.pageSync(anime.id).execute().body()!!
                anime.id = baseUrl + HtmlParser.parse(response.content).selectFirst("div.anime-info").selectFirst("a").attr("href")
            }
            var response = GogoAnimeClient.api.pageSync(anime.id).execute().body()!!
            val doc = HtmlParser.parse(response.content)
            // Takes the four digits after "Released:", so "Released: 2015" sets the year to
            // "2015".
            matchEpisode = "Released:\\s?(\\d{4})"
            episodeResult = doc.selectFirst("div.anime_info_body_bg").text()
            anime.year = findGroup(episodeResult, matchEpisode, 1)
            episodeResult = doc.selectFirst("div.anime_info_body").selectFirst("p.type").text()
            // A type line that mentions "Movie" marks the entry as a single anime.
            anime.isSingleAnime = episodeResult.contains("Movie")
            val episodes = mutableListOf<Episode>()
            val epStart = "0"
            // Asks for episodes 0 to 1999 in one request, so later episodes are not listed.
            val epEnd = "1999"
            var ajaxUrl =
                "https://ajax.gogocdn.net/ajax/load-list-episode?ep_start=$epStart&ep_end=$epEnd"
            episodeResult = doc.selectFirst("input#movie_id").attr("value")
            ajaxUrl += "&id=$episodeResult"
            episodeResult = doc.selectFirst("input#default_ep").attr("value")
            ajaxUrl += "&default_ep=$episodeResult"
            episodeResult = doc.selectFirst("input#alias_anime").attr("value")
            ajaxUrl += "&alias=$episodeResult"
            // Sends the anime page as referer for the episode list request.
            response = GogoAnimeClient.api.pageSync(ajaxUrl, anime.id).execute().body()!!
            val items = HtmlParser.parse(response.content).select("a")
            for (item in items) {
                episodeResult = GogoAnimeClient.baseUrl + item.attr("href").trim()
                matchEpisode = item.selectFirst("div.name").text()
                // Keeps only the first run of digits, so "EP 12" becomes "12".
                matchEpisode = findMatch(matchEpisode, "\\d+")
                episodes += Episode(id = episodeResult, name = matchEpisode)
            }
            anime.episodes = episodes.toList()
            // Series report the listed count as the current episode; their total is not known, so
            // it is shown as "???".
            if (!anime.isSingleAnime) {
                anime.currentEpisode = anime.episodes.size
                anime.totalEpisode = "???"
            }
            val animeCategories = mutableListOf<Category>()
            val categoriesElements = doc.select("p.type").select("a")
            for (element in categoriesElements) {
                var categoryUrl = element.attr("href")
                // Relative category links are made absolute against the base URL.
                if (!categoryUrl.startsWith("http"))
                    categoryUrl = GogoAnimeClient.baseUrl + categoryUrl
                animeCategories += Category(
                    id = categoryUrl,
                    name = element.attr("title"),
                    color = CategoryColors.randomColor(),
                    source = getSource()
                )
            }
            anime.categories = animeCategories
        } catch (e: Exception) {
            error(e)
        }
        return anime
    }

    override fun getSuggestions(anime: Anime): Observable<List<Anime>> {
        return Observable.create {
            try {
                // With no category, the stream ends without emitting and without completing.
                val category = anime.getRandomCategory() ?: return@create
                val response =
                    GogoAnimeClient.api.pageSync(category.id).execute().body()!!
                it.onNext(AnimeParser.parseList(response.content))
            } catch (e: Exception) {
                error(e)
            }
        }
    }

    override fun getDefaultAnime(): Observable<Anime> {
        return super.getDefaultAnime()
    }

    /**
     * Episodes come from loadAnimeDetails; the url is not used.
     */
    override fun loadEpisodes(anime: Anime, url: String): List<Episode> {
        return anime.episodes
    }

    override fun emitEpisodeLinksTo(
        episode: Episode,
        anime: Anime,
        emitter: ObservableEmitter<List<LinkPlay>>
    ) {
        try {
            val response = GogoAnimeClient.api.pageSync(episode.id, anime.id).execute().body()!!
            val items = HtmlParser.parse(response.content).select("div.anime_muti_link").select("a")
            for (item in items) {
                var serverLink = item.attr("data-video").trim()
                // Protocol-relative links get https so they can be requested.
                if (serverLink.startsWith("//"))
                    serverLink = "https:$serverLink"
                // Links to streaming.php pages are expanded into the servers they list; other
                // links are emitted as they are.
                if (serverLink.contains("streaming.php")) {
                    val streamPage =
                        ResponseUtils.getBody(GogoAnimeClient.api.pageSync(serverLink, episode.id))
                    val episodeLinks = HtmlParser.parse(streamPage).select("li.linkserver")

                    for (episodeLinkItem in episodeLinks) {
                        val episodeLink = episodeLinkItem.attr("data-video")
                        // Servers without a data-video value are skipped.
                        if (episodeLink.length > 0) {
                            val label = "[${getSource().animeSourceCode}][${getSiteCode(episodeLink)}]"
                            // Each link goes out in its own one-item list as soon as it is found.
                            emitter.onNext(
                                listOf(
                                    LinkPlay(
                                        episodeLink,
                                        label = label,
                                        referer = episode.id,
                                        isEmbed = true
                                    )
                                )
                            )
                        }
                    }
                } else {
                    val label = "[${getSource().animeSourceCode}][${getSiteCode(serverLink)}]"
                    emitter.onNext(
                        listOf(
                            LinkPlay(
                                serverLink,
                                label = label,
                                referer = episode.id,
                                isEmbed = true
                            )
                        )
                    )
                }
            }
        } catch (e: Exception) {
            error(e)
        }
    }
}
