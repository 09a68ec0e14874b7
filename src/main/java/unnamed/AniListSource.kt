package unnamed

import io.reactivex.Observable
import org.json.JSONObject

import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.model.Category
import xyz.vc.foxanime.model.CategorySection
import xyz.vc.foxanime.model.Episode

/**
 * Source implementation for AniList, queried through its GraphQL API.
 *
 * The episode list is generated client-side based on anime metadata.
 */
class AniListSource : AnimeLoader() {

    /**
     * Fetches all available anime genres from the AniList GraphQL API.
     *
     * Executes a GenreCollection query and maps each genre to a Category wrapped in a CategorySection.
     * Genres are fetched synchronously (blocking) within the Observable creator.
     *
     * GraphQL Query:
     * ```
     * query GenreCollection {
     *   GenreCollection
     * }
     * ```
     *
     * @return Observable emitting a list of CategorySection objects each containing a single Category
     * @see CategoryColors.randomColorCategory for category color generation
     */
    override fun getCategories(): Observable<List<CategorySection>> = Observable.create { emitter ->
        val list = mutableListOf<CategorySection>()
        // Any failure in the request or parsing is logged and the list built so far is still
        // emitted, so subscribers get an empty or partial list instead of an error.
        try {
            val req = JSONObject()
            req.put("query", "query GenreCollection {  GenreCollection}")
            val variables = JSONObject().apply {
                put("asHtml", false)
                put("isAdult", false)
            }
            req.put("variables", variables)
            // This is a blocking call, so it runs on whatever thread subscribes to the observable.
            val json = Anilist.instance.data(req).execute().body()!!
            // A response without "data" or "GenreCollection" throws here and ends with an empty
            // list.
            val genres = json.getJSONObject("data").getJSONArray("GenreCollection")
            for (i in 0 until genres.length()) {
                val genre = genres.getString(i)
                // The genre string serves as both id and name, and each category gets a color
                // picked independently of the genre.
                list.add(CategorySection(Category(genre, genre, CategoryColors.randomColorCategory(), source)))
            }
        } catch (e: Exception) {
            Logger.log(e)
        }
        // Only onNext is called on the emitter, never onComplete.
        emitter.onNext(list)
    }

    /**
     * Generates a placeholder episode list based on the anime's episode count.
     *
     * No request is made; episodes 1 to N are generated where N is anime.currentEpisode.
     *
     * @param anime Anime object with currentEpisode field populated
     * @param episodeTitle Title of the requested episode (unused)
     * @return List of Episode objects with indices 1 to currentEpisode
     */
    override fun loadEpisodes(anime: Anime, episodeTitle: String?): MutableList<Episode> {
        val list = mutableListOf<Episode>()
        try {
            // The range is inclusive, so a currentEpisode of 3 yields episodes "1", "2", "3", and
            // zero or a negative count yields an empty list.
            for (i in 1..anime.currentEpisode) {
                val num = i.toString()
                // The episode number string is used both as the episode id and as its display
                // name.
                list.add(Episode(num, num))
            }
        } catch (e: Exception) {
            Logger.log(e)
        }
        return list
    }

    override fun getSuggestions(anime: Anime): Observable<List<Anime>> = super.getSuggestions(anime)

    // Search using GraphQL MediaSearch query
    /**
     * Searches AniList for anime matching the given keyword.
     *
     * The keyword is sent in lowercase.
     *
     * @param keyword Search keyword (converted to lowercase)
     * @param malId Unused
     * @return List of Anime objects matching the search query
     *
     * @see AnilistParser.parseAnimeList For JSON-to-Anime parsing
     */
    override fun loadSearchResults(keyword: String, malId: String): MutableList<Anime> {
        val list = mutableListOf<Anime>()
        try {
            val req = JSONObject()
            // The sort variable defaults to SEARCH_MATCH in the query, and the variables below
            // also set it explicitly.
            req.put("query", "query MediaSearch(\$id: Int, \$page: Int, \$perPage: Int, \$search: String, \$type: MediaType, \$format: MediaFormat, \$startDate: String, \$endDate: String, \$season: MediaSeason, \$genres: [String], \$genresExclude: [String], \$isAdult: Boolean, \$sort: [MediaSort] = SEARCH_MATCH) {  Page(page: \$page, perPage: \$perPage) {    pageInfo {      ... PageInfoFragment    }    media(id: \$id, search: \$search, startDate_like: \$startDate, endDate_like: \$endDate, season: \$season, type: \$type, format: \$format, genre_in: \$genres, genre_not_in: \$genresExclude, isAdult: \$isAdult, sort: \$sort) {      ... MediaCoreFragment    }  }}\n\nfragment PageInfoFragment on PageInfo {  currentPage  hasNextPage  lastPage  perPage  total}\n\nfragment MediaTitleFragment on MediaTitle {  english  romaji  native  userPreferred}\n\nfragment MediaImageFragment on MediaCoverImage {  color  extraLarge  large  medium}\n\nfragment FuzzyDateFragment on FuzzyDate {  day  month  year}\n\nfragment AiringScheduleFragment on AiringSchedule {  id  airingAt  timeUntilAiring  episode  mediaId}\n\nfragment MediaListFragmentMini on MediaList {  id  status}\n\nfragment MediaCoreFragment on Media {  id  title {    ... MediaTitleFragment  }  bannerImage  coverImage {    ... MediaImageFragment  }  type  format  season  status  meanScore  averageScore  startDate {    ... FuzzyDateFragment  }  endDate {    ... FuzzyDateFragment  }  episodes  chapters  volumes  isAdult  isFavourite  nextAiringEpisode {    ... AiringScheduleFragment  }  mediaListEntry {    ... MediaListFragmentMini  }  siteUrl  updatedAt}")
            val variables = JSONObject().apply {
                put("asHtml", false)
                // Only the first page of 42 results is requested, so matches beyond 42 are never
                // returned.
                put("perPage", 42)
                // The keyword is lowercased before it is sent, so the query never carries the
                // original casing.
                put("search", keyword.lowercase())
                put("sort", "SEARCH_MATCH")
                // Adult media are excluded from results by this filter.
                put("isAdult", false)
                put("page", 1)
                put("type", "ANIME")
            }
            req.put("variables", variables)
            val json = Anilist.instance.data(req).execute().body()!!
            // A missing "Page" or "media" key throws and is logged, which leaves the list empty.
            val results = json.getJSONObject("data").getJSONObject("Page").getJSONArray("media")
            list.addAll(AnilistParser.parseAnimeList(results))
        } catch (e: Exception) {
            Logger.log(e)
        }
        return list
    }

    /**
     * Returns the AnimeSource identifier for AniList.
     *
     * @return AnimeSource.ANILIST constant
     */
    override val source get() = AnimeSource.ANILIST

    /**
     * Retrieves anime metadata from AniList's MediaOverview GraphQL query.
     *
     * The query requests genres, tags, description, duration, trailer, studios and other media properties.
     *
     * GraphQL Query (MediaOverview):
     * - Fetches all media fields via MediaCoreFragment
     * - Includes genres, tags, description, source material, hashtag, and trailer info
     * - Filters NSFW content (isAdult: false)
     *
     * Data Mapping:
     * ```
     * JSON {                          → Anime {
     *   description: string           → description
     *   genres: [string]              → categories (as Category objects)
     *   duration: number              → duration (minutes)
     * }
     * ```
     *
     * @param anime Anime with minimal metadata (id, url, source)
     * @return The same Anime object populated with additional metadata
     *
     * Errors are logged; the anime is then returned with whatever was filled in before the error.
     */
    override fun loadAnimeDetails(anime: Anime): Anime {
        try {
            val req = JSONObject()
            req.put("query", "query MediaOverview(\$id: Int!, \$type: MediaType, \$isAdult: Boolean, \$isMain: Boolean = true, \$asHtml: Boolean = false) {  Media(id: \$id, type: \$type, isAdult: \$isAdult) {    ... MediaCoreFragment    genres    tags {      ... MediaTagFragment    }    trailer {      id      site      thumbnail    }    duration    hashtag    source    studios(isMain: \$isMain) {      nodes {        ... StudioFragment      }    }    description(asHtml: \$asHtml)  }}\n\nfragment MediaTitleFragment on MediaTitle {  english  romaji  native  userPreferred}\n\nfragment MediaImageFragment on MediaCoverImage {  color  extraLarge  large  medium}\n\nfragment FuzzyDateFragment on FuzzyDate {  day  month  year}\n\nfragment AiringScheduleFragment on AiringSchedule {  id  airingAt  timeUntilAiring  episode  mediaId}\n\nfragment MediaListFragmentMini on MediaList {  id  status}\n\nfragment MediaCoreFragment on Media {  id  title {    ... MediaTitleFragment  }  bannerImage  coverImage {    ... MediaImageFragment  }  type  format  season  status  meanScore  averageScore  startDate {    ... FuzzyDateFragment  }  endDate {    ... FuzzyDateFragment  }  episodes  chapters  volumes  isAdult  isFavourite  nextAiringEpisode {    ... AiringScheduleFragment  }  mediaListEntry {    ... MediaListFragmentMini  }  siteUrl  updatedAt}\n\nfragment MediaTagFragment on MediaTag {  id  name  description  category  rank  isGeneralSpoiler  isAdult}\n\nfragment StudioFragment on Studio {  id  name  isAnimationStudio  siteUrl  isFavourite}")
            val variables = JSONObject().apply {
                // A non-numeric anime id throws NumberFormatException here, and the anime is
                // returned unchanged.
                put("id", anime.id.toInt())
                put("asHtml", false)
                put("isAdult", false)
                put("type", "ANIME")
            }
            req.put("variables", variables)
            val json = Anilist.instance.data(req).execute().body()!!
            val data = json.getJSONObject("data").getJSONObject("Media")
            // Fields are assigned one by one, so if a later step throws, the fields set before it
            // keep their new values.
            anime.description = data.getString("description")
            val catList = mutableListOf<Category>()
            val genres = data.getJSONArray("genres")
            for (i in 0 until genres.length()) {
                val genre = genres.getString(i)
                catList.add(Category(genre, genre, CategoryColors.randomColorCategory(), source))
            }
            anime.categories = catList
            // A null duration leaves the duration unset; a value is suffixed, e.g. 24 becomes
            // "24 min".
            val duration = data.getString("duration")
            if (!data.isNull("duration")) anime.duration = "$duration min"
        } catch (e: Exception) {
            Logger.log(e)
        }
        return anime
    }
}
