/*
 * Scrapes anime data for AnimeSource.GOGOANIME from HTML pages fetched through GogoAnimeClient and
 * parsed with Jsoup. Categories and suggestions come back as Observables, while search and details
 * are blocking calls. loadAnimeDetails fills in the episode list that loadEpisodes later returns,
 * and emitEpisodeLinksTo pushes playable links into a caller's emitter. Each method that fetches a
 * page catches exceptions and logs them through Logger.error instead of rethrowing, so failures
 * yield empty or partly filled results.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import org.jsoup.Jsoup
import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.model.Category
import xyz.vc.foxanime.model.CategorySection
import xyz.vc.foxanime.model.Episode
import xyz.vc.foxanime.model.LinkPlay

class GogoanimeSource : AnimeLoader() {

    override val source: AnimeSource
        get() = AnimeSource.GOGOANIME

    override fun getCategories(): Observable<List<CategorySection>> {
        // Each link under nav.genre becomes one CategorySection, with the base URL plus its href
        // as id and the link text as title.
        return Observable.create { emitter ->
            val categorySections = mutableListOf<CategorySection>()
            try {
                val response =
                    GogoAnimeClient.api.pageSync(GogoAnimeClient.getBaseUrl()).execute().body()!!
                val doc = Jsoup.parse(response.string())
                val elements = doc.select("nav.genre").select("a")
                for (element in elements) {
                    categorySections += CategorySection(
                        Category(
                            id = GogoAnimeClient.getBaseUrl() + element.attr("href"),
                            title = element.text(),
                            color = CategoryColors.randomColorCategory(),
                            animeSource = source
                        )
                    )
                }
            } catch (e: Exception) {
                // Any failure is handed to Logger.error(), and the sections found so far are still
                // emitted.
                Logger.error(e)
            }
            emitter.onNext(categorySections)
            emitter.onComplete()
        }
    }


    override fun loadSearchResults(keyword: String, malId: String): List<Anime> {
        val animeList = mutableListOf<Anime>()
        try {
            // If the call or the parsing throws, nothing is added and an empty list is returned.
            val response = GogoAnimeClient.api.search(keyword).execute().body()!!
            animeList += GogoAnimeParser.parseAnimeList(response.string())
        } catch (e: Exception) {
            Logger.error(e)
        }
        return animeList
    }

    override fun loadAnimeDetails(anime: Anime): Anime {
        try {
            var matchEpisode = "-episode-\\d+"
            // An id that findMatch finds -episode- and digits in is resolved first: the href of
            // the first link in that page's div.anime-info, prefixed with the base URL, becomes
            // the new id.
            var episodeResult = anime.id.findMatch(matchEpisode)
            if (episodeResult.isNotEmpty()) {
                var response = GogoAnimeClient.api.pageSync(anime.id).execute().body()!!
                anime.id = GogoAnimeClient.getBaseUrl() + Jsoup.parse(response.string()).selectFirst("div.anime-info").selectFirst("a").attr("href")
            }
            var response = GogoAnimeClient.api.pageSync(anime.id).execute().body()!!
            val doc = Jsoup.parse(response.string())
            // The year is group 1 of the pattern Released: followed by four digits, read from the
            // div.anime_info_body_bg text.
            matchEpisode = "Released:\\s?(\\d{4})"
            episodeResult = doc.selectFirst("div.anime_info_body_bg").text()
            anime.year = episodeResult.findGroup(matchEpisode, 1)
            episodeResult = doc.selectFirst("div.anime_info_body").selectFirst("p.type").text()
            // Only the first p.type is checked; text containing Movie marks a single anime, which
            // later leaves the episode counters untouched.
            anime.isSingleAnime = episodeResult.contains("Movie")
            val episodes = mutableListOf<Episode>()
            // The episode list comes from an ajax endpoint covering episodes 0 to 1999, with
            // values from hidden inputs. For example, movie_id 123, default_ep 0 and alias_anime
            // abc give ?ep_start=0&ep_end=1999&id=123&default_ep=0&alias=abc, sent with anime.id
            // as referer.
            val epStart = "0"
            val epEnd = "1999"
            var ajaxUrl =
                "${GogoAnimeClient.getBaseUrl()}/ajax/load-list-episode?ep_start=$epStart&ep_end=$epEnd"
            // episodeResult and matchEpisode are reused for unrelated strings from here on: input
            // values, episode ids and titles.
            episodeResult = doc.selectFirst("input#movie_id").attr("value")
            ajaxUrl += "&id=$episodeResult"
            episodeResult = doc.selectFirst("input#default_ep").attr("value")
            ajaxUrl += "&default_ep=$episodeResult"
            episodeResult = doc.selectFirst("input#alias_anime").attr("value")
            ajaxUrl += "&alias=$episodeResult"
            response = GogoAnimeClient.api.pageSync(ajaxUrl, anime.id).execute().body()!!
            val items = Jsoup.parse(response.string()).select("a")
            for (item in items) {
                // Each link's id is the base URL plus its trimmed href. Its title is the div.name
                // text passed through findMatch with a digit pattern.
                episodeResult = GogoAnimeClient.getBaseUrl() + item.attr("href").trim()
                matchEpisode = item.selectFirst("div.name").text()
                matchEpisode = matchEpisode.findMatch("\\d+")
                episodes += Episode(id = episodeResult, title = matchEpisode)
            }
            anime.episodes = episodes.toMutableList()
            // Series get currentEpisode set to the number of episodes found and a total of ???.
            if (!anime.isSingleAnime) {
                anime.currentEpisode = anime.episodes.size
                anime.totalEpisode = "???"
            }
            val animeCategories = mutableListOf<Category>()
            // Genres come from links in every p.type on the page. Relative hrefs get the base URL
            // prefix, and the title attribute, not the link text, becomes the name.
            val categoriesElements = doc.select("p.type").select("a")
            for (element in categoriesElements) {
                var categoryUrl = element.attr("href")
                if (!categoryUrl.startsWith("http"))
                    categoryUrl = GogoAnimeClient.getBaseUrl() + categoryUrl
                animeCategories += Category(
                    id = categoryUrl,
                    title = element.attr("title"),
                    color = CategoryColors.randomColorCategory(),
                    animeSource = source
                )
            }
            anime.categories = animeCategories
        } catch (e: Exception) {
            // Fields assigned before the failure stay set, so the returned anime can be partly
            // updated.
            Logger.error(e)
        }
        return anime
    }

    override fun getSuggestions(anime: Anime): Observable<List<Anime>> {
        return Observable.create {
            try {
                // With no category, the stream completes without emitting.
                val category = anime.getRandomCategory() ?: return@create it.onComplete()
                // Suggestions are the anime listed on one random category page; after an error the
                // stream still completes, without items.
                val response =
                    GogoAnimeClient.api.pageSync(category.id).execute().body()!!
                it.onNext(GogoAnimeParser.parseAnimeList(response.string()))
            } catch (e: Exception) {
                Logger.error(e)
            }
            it.onComplete()
        }
    }

    override fun getDefaultAnime(): Observable<Anime> {
        return super.getDefaultAnime()
    }

    /**
     * Episodes come from loadAnimeDetails; the episode title is not used.
     */
    override fun loadEpisodes(anime: Anime, episodeTitle: String?): List<Episode> {
        return anime.episodes
    }

    override fun emitEpisodeLinksTo(
        episode: Episode,
        anime: Anime,
        emitter: ObservableEmitter<List<LinkPlay>>
    ) {
        // Links are emitted one at a time as they are found. This method never completes or errors
        // the emitter, and a failure stops the remaining links after logging.
        try {
            val response = GogoAnimeClient.api.pageSync(episode.id, anime.id).execute().body()!!
            val items = Jsoup.parse(response.string()).select("div.anime_muti_link").select("a")
            for (item in items) {
                var serverLink = item.attr("data-video").trim()
                if (serverLink.startsWith("//"))
                    serverLink = "https:$serverLink"
                // A streaming.php page lists more servers; it is fetched with the episode id as
                // referer, and each non-empty li.linkserver data-video is emitted.
                if (serverLink.contains("streaming.php")) {
                    val streamPage =
                        GogoAnimeClient.api.pageSync(serverLink, episode.id).execute().body()!!.string()
                    val episodeLinks = Jsoup.parse(streamPage).select("li.linkserver")

                    for (episodeLinkItem in episodeLinks) {
                        val episodeLink = episodeLinkItem.attr("data-video")
                        if (episodeLink.length > 0) {
                            // Each link goes out as its own one-item list, labelled with the
                            // source code and the link's site code, and marked as embed with the
                            // episode id as referer.
                            val label = "[${source.animeSourceCode}][${episodeLink.getSiteCode()}]"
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
                    val label = "[${source.animeSourceCode}][${serverLink.getSiteCode()}]"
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
            Logger.error(e)
        }
    }
}
