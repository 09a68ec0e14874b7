/*
 * Scrapes MyAnimeList HTML pages and search JSON through ApiClient to supply genre sections,
 * related titles, episode lists, search results and details for the AnimeLoader contract.
 * getCategories and getSuggestions run their work inside an Observable that emits one list and
 * then completes, while the other loaders return directly. Each loader catches any exception, logs
 * it and returns what it had gathered so far. loadAnimeDetails sets urlLoadEpisode and slug, which
 * loadEpisodes and getSuggestions then pass to loadPage, so details should be loaded before those
 * two are called.
 */
package xyz.vc.foxanime.api.myanimelist

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.net.URLEncoder
import org.json.JSONObject
import org.jsoup.Jsoup
import unnamed.AnimeLoader
import unnamed.ApiClient
import unnamed.CategoryColors
import unnamed.Logger
import unnamed.UrlUtils
import unnamed.findGroup
import unnamed.findMatch
import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.model.Category
import xyz.vc.foxanime.model.CategorySection
import xyz.vc.foxanime.model.Episode

class MyanimelistLoader : AnimeLoader() {
    override val source: AnimeSource
        get() = AnimeSource.MYANIMELIST

    override fun getCategories(): Observable<List<CategorySection>> =
        Observable.create { emitter: ObservableEmitter<List<CategorySection>> ->
            val datas: MutableList<CategorySection> = ArrayList()
            // Parsing failures are logged and the partial list is still emitted, so subscribers
            // get onNext and onComplete rather than onError.
            try {
                val response = ApiClient.getApi().loadGenres().execute().body()!!
                val doc = Jsoup.parse(response.string())
                val titles = doc.select("div.anime-manga-search").select("div.normal_header")
                val categories = doc.select("div.genre-link")
                // Headers and genre blocks are paired by position; the index also advances for a
                // skipped block, and a missing header throws and ends the loop.
                var index = 0
                for (categoryCollection in categories) {
                    val titleHtml = titles[index++]
                    // Links inside the header are removed so that the title holds only the
                    // header's own text.
                    titleHtml.select("a").remove()
                    val title = titleHtml.text()
                    // The rankings block is not a genre list
                    if (title.contains("Rankings")) continue
                    datas.add(CategorySection(true, title))


                    for (category in categoryCollection.select("a.genre-name-link")) {
                        val url = category.attr("href")
                        // Drops the parenthesised count, so "Action (4,512)" becomes "Action".
                        val categoryName = category.text().replace("\\(.+\\)".toRegex(), "")
                            .trim()
                        // The name is lowercased first, so adult genres are skipped whatever their
                        // case.
                        if ("hentai|sex|18\\+|ecchi".toRegex()
                                .containsMatchIn(categoryName.lowercase())
                        ) continue
                        // Colours are drawn per call, so the same genre may get a different colour
                        // on each load.
                        val color = CategoryColors.randomColorCategory()
                        datas.add(
                            CategorySection(
                                Category(
                                    url,
                                    categoryName,
                                    color,
                                    source
                                )
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                Logger.logException(e)
            }
            emitter.onNext(datas)
            emitter.onComplete()
        }

    override fun getSuggestions(anime: Anime): Observable<List<Anime>> {
        return Observable.create { emitter: ObservableEmitter<List<Anime>> ->
            val animeList: MutableList<Anime> = ArrayList()
            try {
                // The path comes from the slug that loadAnimeDetails set from the recommendations
                // link.
                val response = ApiClient.getApi().loadPage(anime.slug, encodeUrl(anime.id)).execute().body()!!
                val doc = Jsoup.parse(response.string())
                // Each table in the side column is treated as one related title; a table lacking a
                // link, image or strong tag throws and ends the loop, keeping the earlier entries.
                val elements = doc.select("div.js-scrollfix-bottom-rel").select("table")
                for (element in elements) {
                    val albumUrl = element.selectFirst("a").attr("href")
                    val coverImageUrl = element.selectFirst("img").attr("data-src")
                    val imageUrl = UrlUtils.cleanThumbUrl(coverImageUrl)
                    val title = element.selectFirst("strong").text()
                        .replace("\\(.+\\)".toRegex(), "").trim()
                    animeList.add(Anime(albumUrl, title, imageUrl, false, "", animeSource = source))
                }
            } catch (e: Exception) {
                Logger.logException(e)
            }
            emitter.onNext(animeList)
            emitter.onComplete()
        }
    }

    override fun loadEpisodes(anime: Anime, url: String?): List<Episode> {
        val episodes: MutableList<Episode> = ArrayList()
        // A single-release title gets one unlabelled episode pointing at its own id, with no
        // request made.
        if (anime.isSingleAnime) {
            episodes.add(Episode(anime.id, ""))
        } else {
            try {
                val response = ApiClient.getApi().loadPage(anime.urlLoadEpisode, encodeUrl(anime.id)).execute().body()!!
                val doc = Jsoup.parse(response.string())
                var numberEpisodes = 1
                val episodeStr = doc.selectFirst("span.fs10").text()
                // Text looks like "(aired/total)"; total may be non-numeric while airing
                if (episodeStr.findMatch("(\\d+)\\/([^\\)]+)").length > 0) {
                    val currentEp = episodeStr.findGroup("(\\d+)\\/([^\\)]+)", 1).toInt()
                    val totalStr = episodeStr.findGroup("(\\d+)\\/([^\\)]+)", 2)
                    // Traces: "(0/12)" gives 12 episodes, "(5/?)" gives 5, and "(0/?)" leaves the
                    // default of 1.
                    if (currentEp == 0 && totalStr.matches("\\d+".toRegex())) numberEpisodes = totalStr.toInt() else if (currentEp != 0) numberEpisodes =
                        currentEp

                    // URLs use a zero-based suffix while labels are one-based, so urlLoadEpisode +
                    // "_0" is labelled "1".
                    for (i in 0 until numberEpisodes) {
                        val url = anime.urlLoadEpisode + "_" + i
                        episodes.add(Episode(url, (i + 1).toString()))
                    }
                }
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }
        return episodes
    }

    override fun loadSearchResults(keyword: String, malId: String): List<Anime> {
        val list: MutableList<Anime> = ArrayList()
        try {
            val response = ApiClient.getApi().search(keyword).execute().body()!!
            val jsonText = response.string()
            // Only the items of the first category in the response are read.
            val json = JSONObject(jsonText).getJSONArray("categories").getJSONObject(0)
                .getJSONArray("items")

            Logger.log("MYANIMELIST", json.toString())

            for (i in 0 until json.length()) {
                val obj = json.getJSONObject(i)
                val albumUrl = obj.getString("url")
                val title =
                    obj.getString("name").replace("\\(.+\\)".toRegex(), "")
                        .trim()
                // The result's id is stored as the slug.
                val id = obj.getString("id")
                val coverImageUrl = obj.getString("image_url")
                val imageUrl = UrlUtils.cleanThumbUrl(coverImageUrl)
                val payload = obj.getJSONObject("payload")
                val year = payload.getString("start_year")
                val type = payload.getString("media_type")
                // The whole type must be TV, ONA or OVA to count as multi-episode; a type such as
                // "Movie" marks it single.
                val singleSeason = !type.matches("TV|ONA|OVA".toRegex())
                val score = payload.getString("score")
                list.add(
                    Anime(
                        albumUrl, title, imageUrl, singleSeason, score,
                        year = year, slug = id, animeSource = source
                    )
                )
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
        return list
    }

    // Percent-encodes only the non-ASCII parts of a URL
    fun encodeUrl(url: String): String {
        // Each run of non-ASCII characters is encoded as UTF-8 percent escapes, so "é" becomes
        // "%C3%A9", while ASCII, including spaces, is left as is.
        return url.replace("[^\\x00-\\x7F]+".toRegex()) { URLEncoder.encode(it.value, "UTF-8") }
    }

    override fun loadAnimeDetails(anime: Anime): Anime {
        try {
            val response = ApiClient.getApi().loadPage(encodeUrl(anime.id)).execute().body()!!
            val src = response.string()
            val doc = Jsoup.parse(src)
            val otherInfo = doc.select("div#content").text()
            // Takes the first token after "Type:" in the page text.
            val type = otherInfo.findGroup("Type:\\s?([^\\s]+)", 1)
            anime.release = !type.matches("TV|ONA|OVA".toRegex())
            // Reads the raw HTML, not the text: for "Aired: Apr 3, 1998 to ..." the year is
            // "1998".
            anime.year = src.findGroup("Aired[^,]+,\\s?(\\d{4})", 1)
            val spaceIt = doc.select("div.spaceit").text()
            anime.totalEpisode = spaceIt.findGroup("Episodes:\\s?(\\d+)", 1)

            val cats: MutableList<Category> = ArrayList()
            // Hrefs are relative, so the base URL is prefixed to make each genre link absolute.
            for (category in doc.select("a[href~=/genre/]")) {
                val url = ApiClient.baseUrl + category.attr("href")
                val name = category.text()
                val color = CategoryColors.randomColorCategory()
                val newCategory = Category(url, name, color, source)
                cats.add(newCategory)
            }
            anime.categories = cats
            anime.rate = doc.select("span[itemprop=ratingValue]").text()
            anime.rateCount = doc.select("span[itemprop=ratingCount]").text()
            anime.description = doc.select("p[itemprop=description]").text()
            // Drops any query string before appending "/episode".
            anime.urlLoadEpisode = encodeUrl(anime.id.replace("\\?.+".toRegex(), "") + "/episode")
            // A page without a recommendations link throws here after the earlier fields have
            // already been set.
            anime.slug = encodeUrl(doc.selectFirst("a[href~=userrecs]").attr("href"))
        } catch (e: Exception) {
            Logger.logException(e)
        }
        // The same object is updated in place and returned, even when loading failed partway.
        return anime
    }
}
