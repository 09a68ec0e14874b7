/*
 * Provides the base for per-site anime loaders and a companion that sends one playback request to
 * several sites at once. Subclasses supply blocking loadSearchResults, loadEpisodes and
 * loadAnimeDetails, and the base wraps each in an RxJava Observable that emits one list and
 * completes. loadLinks builds a loader per source with createLoader and subscribes to its
 * getLinks. For an anime from another source, getLinks searches this source, matches a result and
 * filters its episodes. Each emitted list goes through handleLinks, either straight to the
 * callback or to resolveLink. resolveLink picks a host extractor by URL substring and records the
 * URL in playedUrls, which loadLinks clears at the start of every load.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.api.animefrenzy.AnimefrenzyLoader
import xyz.vc.foxanime.api.app_9anime.App_9animeLoader
import xyz.vc.foxanime.api.myanimelist.MyanimelistLoader
import xyz.vc.foxanime.api.nightanime.NightanimeLoader
import xyz.vc.foxanime.api.provider.Goload
import xyz.vc.foxanime.api.provider.OkRu
import xyz.vc.foxanime.api.provider.Rovideo
import xyz.vc.foxanime.api.provider.ZippyShare
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.model.CategorySection
import xyz.vc.foxanime.model.Episode
import xyz.vc.foxanime.model.LinkPlay

abstract class AnimeLoader {
    /**
     * Holds the runtime subclass's simple name, not "AnimeLoader".
     */
    val tag: String = javaClass.simpleName

    /**
     * getEpisodes passes null for episodeTitle. getLinks passes the title of the wanted episode
     * when matching across sources.
     */
    abstract fun loadEpisodes(anime: Anime, episodeTitle: String?): List<Episode>

    /**
     * malId defaults to empty, which is what search passes.
     */
    abstract fun loadSearchResults(keyword: String, malId: String = ""): List<Anime>

    abstract fun loadAnimeDetails(anime: Anime): Anime

    /**
     * loadEpisodes runs only on subscription, on the subscriber's scheduler. Observable.create
     * routes anything it throws to onError.
     */
    fun getEpisodes(anime: Anime): Observable<List<Episode>> {
        return Observable.create {
            it.onNext(this.loadEpisodes(anime, null))
            it.onComplete()
        }
    }

    open fun getSuggestions(anime: Anime): Observable<List<Anime>> {
        return Observable.create {

        }
    }

    /**
     * The search has no MAL id, so the subclass receives the default empty malId.
     */
    fun search(keyword: String): Observable<List<Anime>> {
        return Observable.create {
            it.onNext(this.loadSearchResults(keyword))
            it.onComplete()
        }
    }

    open fun getDefaultAnime(): Observable<Anime> {
        return Observable.create {

        }
    }

    /**
     * getLinks compares this with animeRaw.animeSource to decide whether the raw anime's own
     * episode list can be used directly.
     */
    abstract val source: AnimeSource

    /**
     * Emits the links of the given episode. When the anime comes from another source,
     * a matching anime is searched on this source first.
     */
    fun getLinks(animeRaw: Anime, episodeIndex: Int): Observable<List<LinkPlay>> {
        // episodeIndex must be valid for animeRaw.episodes in both branches. An out-of-range index
        // throws inside create, and the stream ends with onError instead of onComplete.
        return Observable.create {
            if (this.source == animeRaw.animeSource) {
                emitEpisodeLinksTo(animeRaw.episodes[episodeIndex], animeRaw, it)
            } else {
                val title = animeRaw.getNormalizedTitle()
                // The search runs on this source using the raw anime's clean title and the number
                // captured after "anime/" in its id as the MAL id argument.
                val searchResults = this.loadSearchResults(animeRaw.getCleanTitle(), animeRaw.id.findGroup("anime\\/(\\d+)", 1))
                // findMatch returns the detailed copy from loadAnimeDetails, not the bare search
                // result, so isSingleAnime below reflects the detail load.
                val anime = findMatch(animeRaw, searchResults)

                Logger.debug("Loader", anime.toString())

                if (anime != null) {
                    // The wanted episode's title goes to loadEpisodes. For a series the result is
                    // still filtered by title below.
                    var episodes = this.loadEpisodes(anime, animeRaw.episodes[episodeIndex].title)
                    Logger.debug("Loader", episodes.toString())
                    if (episodes.isNotEmpty()) {
                        // When isSingleAnime is true the title filter is skipped, so links are
                        // emitted for every episode loadEpisodes returned.
                        if (!anime.isSingleAnime) {
                            episodes = filterEpisodes(animeRaw.episodes[episodeIndex], episodes, animeRaw.season)
                        }

                        // Each surviving episode gets its own emitEpisodeLinksTo call, so one
                        // getLinks stream can emit several lists. Any failed step emits a single
                        // empty list instead.
                        if (episodes.isNotEmpty()) {
                            episodes.forEach { episode ->
                                this.emitEpisodeLinksTo(episode, anime, it)
                            }
                        } else it.onNext(emptyList())
                    } else it.onNext(emptyList())
                } else it.onNext(emptyList())
            }
            // Completion follows every branch, including the empty-list ones, so a subscriber
            // always sees at least one onNext before completion unless an exception occurs.
            it.onComplete()
        }
    }

    /**
     * Scans results in order and returns the first one whose title matches and whose detailed copy
     * has the same kind and year. loadAnimeDetails runs once per title match, so several title
     * matches mean several detail loads. Returns null when no result passes all three checks.
     */
    fun findMatch(animeRaw: Anime, searchResults: List<Anime>): Anime? {
        searchResults.forEach { anime ->
            if (isSameTitle(animeRaw, anime)) {
                val detailedAnime = loadAnimeDetails(anime)
                if (isSameKind(animeRaw, detailedAnime)) {
                    if (isSameYear(animeRaw, detailedAnime)) {
                        return detailedAnime
                    } else Logger.debug("Loader", animeRaw.year + " " + detailedAnime.year)
                } else Logger.debug("Loader", animeRaw.isSingleAnime.toString() + " " + detailedAnime.isSingleAnime.toString())
            } else Logger.debug("Loader", animeRaw.getNormalizedTitle() + " " + anime.getNormalizedTitle())
        }
        return null
    }

    /**
     * Keeps every episode whose title equals the wanted title exactly, in order and including
     * duplicates. For example, wanted "Episode 3" against ["Episode 3", "Episode 3 (Dub)"] keeps
     * only the first. season is not used in this base version.
     */
    open fun filterEpisodes(episode: Episode, episodes: List<Episode>, season: Int): List<Episode> {
        val filteredList: MutableList<Episode> = mutableListOf()
        episodes.forEach {
            if (episode.title == it.title) {
                filteredList.add(it)
            }
        }
        return filteredList
    }

    /**
     * Matches when the lowercased normalized titles are equal. It also matches when either side's
     * title equals the other's originalName, and those comparisons are case-sensitive.
     */
    open fun isSameTitle(rawAnime: Anime, anime: Anime): Boolean {
        return rawAnime.getNormalizedTitle().lowercase() == anime.getNormalizedTitle().lowercase() || rawAnime.title == anime.originalName || rawAnime.originalName == anime.title
    }

    /**
     * Both sides must agree on isSingleAnime. A single anime never matches a series.
     */
    open fun isSameKind(rawAnime: Anime, anime: Anime): Boolean {
        return rawAnime.isSingleAnime == anime.isSingleAnime
    }

    /**
     * Only the first four characters of each year are compared, so "2019-10-05" matches "2019". An
     * empty year on either side counts as a mismatch, so the result is dropped.
     */
    open fun isSameYear(
        rawAnime: Anime,
        anime: Anime,
    ): Boolean {
        return if (rawAnime.year.isNotEmpty() && anime.year.isNotEmpty()) {
            rawAnime.year.substring(0, 4) == anime.year.substring(0, 4)
        } else false
    }

    open fun getCategories(): Observable<List<CategorySection>> {
        return Observable.create {
        }
    }

    /**
     * The result is wrapped like getEpisodes: loaded on subscription, emitted once, then
     * completed.
     */
    fun getAnimeDetails(anime: Anime): Observable<Anime> {
        return Observable.create {
            it.onNext(loadAnimeDetails(anime))
            it.onComplete()
        }
    }

    /**
     * A subclass that overrides neither this nor emitEpisodeLinksTo emits an empty list for each
     * episode.
     */
    open fun loadEpisodeLinks(episode: Episode, anime: Anime?): List<LinkPlay> {
        return emptyList()
    }

    /**
     * getLinks calls this once per episode. An override may call onNext several times on the same
     * emitter.
     */
    open fun emitEpisodeLinksTo(episode: Episode, anime: Anime, emitter: ObservableEmitter<List<LinkPlay>>) {
        emitter.onNext(loadEpisodeLinks(episode, anime))
    }

    /**
     * Passed as the timeout of each source's stream in loadLinks; 0 means the stream has none.
     */
    open val timeoutMillis: Long = 0

    companion object {
        /**
         * Because when is used as an expression, every AnimeSource constant needs a branch. Adding
         * a constant without one fails to compile.
         */
        fun createLoader(animeSource: AnimeSource): AnimeLoader {
            return when (animeSource) {
                AnimeSource.ANIMEHAY -> AnimeHaySource()
                AnimeSource.KICKASSANIME -> KickassAnimeSource()
                AnimeSource.GOGOANIME -> GogoanimeSource()
                AnimeSource.BESTDUBBEDANIME -> BestDubbedAnimeSource()
                AnimeSource.NWANIME -> NwanimeSource()
                AnimeSource.WCOSTREAM -> WcoStreamSource()
                AnimeSource.ANIMEFLIX -> AnimeFlixSource()
                AnimeSource.ANIME8 -> Anime8Source()
                AnimeSource.ANIMEDAO -> AnimedaoSource()
                AnimeSource.ANIMEAKI -> AnimeAkiSource()
                AnimeSource.NIGHTANIME -> NightanimeLoader()
                AnimeSource.ANIMEBAM -> AnimeBamSource()
                AnimeSource.MASTERANI -> MasteraniSource()
                AnimeSource.THEWATCHCARTOONONLINE -> TheWatchCartoonSource()
                AnimeSource.SITE_9ANIME -> NineAnimeProvider()
                AnimeSource.ANIMEHEAVEN -> AnimeHeavenSource()
                AnimeSource.CRUNCHYROLL -> CrunchyrollSource()
                AnimeSource.SITE_123ANIMES -> Site123AnimesSource()
                AnimeSource.ANIMEFRENZY -> AnimefrenzyLoader()
                AnimeSource.APP_9ANIME -> App_9animeLoader()
                AnimeSource.ANIWATCHER -> AniWatcherSource()
                AnimeSource.ANIMEULTIMA -> AnimeUltimaSource()
                AnimeSource.KISSANIMEFREE -> KissAnimeFreeSource()
                AnimeSource.ANIME7 -> Anime7Source()
                AnimeSource.STREAMANI -> StreamAniSource()
                AnimeSource.CRUNCHYROLLFREE -> CrunchyrollFreeSource()
                AnimeSource.GOGOANIME2 -> Gogoanime2Source()
                AnimeSource.ANIMEPADE -> AnimePadeSource()
                AnimeSource.ANIMENSION -> AnimensionSource()
                AnimeSource.ANIMIXPLAY -> AnimixplayProvider()
                AnimeSource.MYANIMELIST -> MyanimelistLoader()
                AnimeSource.ANILIST -> AniListSource()
            }
        }

        /**
         * Returns a new list on each call. Its order is the order in which loadLinks subscribes
         * the extra sources.
         */
        fun getDefaultSources(): List<AnimeSource> {
            return listOf(
                AnimeSource.KICKASSANIME,
                AnimeSource.GOGOANIME,
                AnimeSource.ANIMEDAO,
                AnimeSource.BESTDUBBEDANIME,
                AnimeSource.NWANIME,
                AnimeSource.ANIMEFLIX,
                AnimeSource.WCOSTREAM,
                AnimeSource.NIGHTANIME,
                AnimeSource.THEWATCHCARTOONONLINE,
                AnimeSource.CRUNCHYROLL,
                AnimeSource.APP_9ANIME,
                AnimeSource.KISSANIMEFREE,
                AnimeSource.SITE_123ANIMES,
                AnimeSource.ANIMEFRENZY,
                AnimeSource.ANIMIXPLAY,
                AnimeSource.ANIME7,
                AnimeSource.GOGOANIME2
            )
        }

        fun getSources(): List<AnimeSource> {
            return getDefaultSources()
        }

        /**
         * The anime's own source always comes first. Other sources are added only when both
         * preferences hold, skipping the anime's own source. removeAll scans the whole list, so
         * the anime's own source is dropped too if it is excluded. The returned disposable owns
         * every subscription made here.
         */
        fun loadLinks(context: Context, anime: Anime, episodeIndex: Int, callback: LinkCallback): CompositeDisposable {
            val sources = arrayListOf<AnimeSource>(anime.animeSource)
            if (AppPreferences.isChecked()
                && AppPreferences.isMatchId
            ) {
                sources += getSources().filterNot {
                    it == anime.animeSource
                }
                sources.removeAll(AdConfig.getExcludeSources())
            }

            val disposable = CompositeDisposable()
            // Clearing here limits duplicate suppression to one load. Because the list lives in
            // the companion, a new load also resets it for any earlier load still delivering
            // links.
            playedUrls.clear()

            // Every source subscribes at once, on the io scheduler, with results observed on the
            // main thread; all subscriptions share one CompositeDisposable so the caller can dispose them
            // together.
            sources.forEach {
                // A timeoutMillis of 0 becomes Long.MAX_VALUE ms, which in effect means no
                // timeout. With 15000, a wait of over 15 s before the first list or between lists
                // ends that source's stream with a TimeoutException. The error reaches logError
                // and leaves the other sources running.
                val loader = createLoader(it)
                disposable.add(loader.getLinks(anime, episodeIndex)
                    .timeout(loader.timeoutMillis.takeIf { it > 0 } ?: Long.MAX_VALUE, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ links ->
                        handleLinks(context, callback, links)
                    }, {
                        // Errors from one source are only logged. The callback is not told, and
                        // other sources carry on.
                        logError(it)
                    }))
            }

            return disposable
        }

        private fun logError(error: Throwable) {
            Logger.error(Exception(error))
        }

        /**
         * Runs on the main thread because of observeOn. Empty lists are dropped. If any link has
         * isEmbed set, only links[0] is resolved, whichever entry carried the flag. Otherwise the
         * whole list goes to the callback unchanged.
         */
        private fun handleLinks(context: Context, callback: LinkCallback, links: List<LinkPlay>) {
            if (links.isNotEmpty()) {
                if (hasEmbedLink(links))
                    resolveLink(context, links[0], callback)
                else callback.onLinksLoaded(links)
            }
        }

        fun prepareView(viewGroup: ViewGroup) {
            // Nothing to prepare.
        }

        // URLs already handed to an extractor in the current loadLinks; each one is resolved only once
        // per load, however many sources give it.
        private val playedUrls = arrayListOf<String>()

        /**
         * Each extractor is handed the callback and delivers its links through it. Both the
         * playedUrls check and the dispatch are synchronous here.
         */
        fun resolveLink(context: Context, linkPlay: LinkPlay, callback: LinkCallback) {
            val url = linkPlay.link
            Logger.debug("LOADER", url)
            if (!playedUrls.contains(url)) {
                // Branches are tested in order and the first match wins, so a broad substring
                // placed earlier shadows later ones; "dood" is checked before "mp4.sh".
                if (url.contains("playdrive")) {
                    PlayDriveLinks.fetchLinks(linkPlay, callback)
                } else if (url.contains("ok.ru")) {
                    OkRu.extractLinks(url, linkPlay.label, linkPlay.isDub, callback)
                } else if (url.contains("drive.google")) {
                    DriveLinkExtractor.loadLinks(url, linkPlay.label, linkPlay.subtitle, callback)
                } else if (AnimeLinkExtractor.isEmbedUrl(url)) {
                    AnimeLinkExtractor.loadLinks(url, linkPlay.label, linkPlay.referer, callback)
                } else if (url.contains("moekawaii")) {
                    MoekawaiiExtractor.loadLinks(url, linkPlay.label, linkPlay.subtitle, linkPlay.referer, callback)
                } else if (url.contains("mixdrop")) {
                    MixdropExtractor.fetchLinks(url, linkPlay.label, callback)
                } else if (url.contains("openstream.io") && url.contains("hls")) {
                    OpenStreamRepository.loadLinks(url, linkPlay.label, callback)
                } else if (url.contains("streamtape")) {
                    StreamtapeApiHolder.loadLinks(url, linkPlay.label, linkPlay.referer, linkPlay.isDub, callback)
                } else if (url.contains("dood")) {
                    DoodExtractor.extractLinks(url, linkPlay.label, linkPlay.referer, linkPlay.isDub, callback)
                } else if (url.contains("mp4.sh")) {
                    Mp4ShExtractor.extractLinks(url, linkPlay.label, linkPlay.referer, callback)
                } else if (url.contains("gogo-stream")) {
                    GogoStreamSource.loadLinks(url, linkPlay.label, linkPlay.referer, callback)
                } else if (url.contains("rovideo")) {
                    Rovideo.parseLinks(url, linkPlay.label, linkPlay.referer, callback)
                } else if (url.contains("vodstream.xyz")) {
                    VodstreamExtractor.loadLinks(url, linkPlay.label, linkPlay.referer, linkPlay.isDub, callback)
                } else if (url.contains("cdnlow.xyz")) {
                    VideoLinkFetcher.instance.loadLinks(url, linkPlay.label, linkPlay.referer, callback)
                } else if (url.contains("rovideo")) {
                    Rovideo.parseLinks(url, linkPlay.label, linkPlay.referer, callback)
                } else if (url.contains("streamium.xyz") || url.contains("gocdn.html")) {
                    StreamiumLinkLoader.resolveLinks(url, linkPlay.label, linkPlay.referer, callback)
                } else if (url.contains("zippyshare")) {
                    ZippyShare.parseLinks(url, linkPlay.label, linkPlay.quality, callback)
                } else if (url.contains("jetload")) {
                    JetloadExtractor.loadLinks(linkPlay, callback)
                } else if (url.contains("clipwatching")) {
                    ClipWatchingSource.loadSources(linkPlay, callback)
                } else if (url.contains("vidlox")) {
                    VidloxLinkLoader.loadSources(linkPlay, callback)
                } else if (url.contains("vidoza")) {
                    VidozaLinkFetcher.loadPlayLinks(linkPlay, callback)
                } else if (url.contains("supervideo")) {
                    SuperVideoSource.loadSources(url, linkPlay.label, callback)
                } else if (url.contains("cloudvideo")) {
                    CloudVideoExtractor.enqueueLinks(url, linkPlay.label, linkPlay.referer, linkPlay.isDub, callback)
                } else if (url.contains("playtube")) {
                    NineAnimeCache.loadLinks(linkPlay, callback)
                } else if (url.contains("facebruek")) {
                    FacebrueckLinkLoader.loadLinks(url, linkPlay.label, linkPlay.isDub, linkPlay.referer, callback)
                } else if (url.contains("youtube")) {
                    YoutubeExtractor.extractLinks(context, url, linkPlay.label, callback)
                } else if (url.contains("blogger")) {
                    BloggerApiHolder.loadLinks(url, linkPlay.label, linkPlay.isDub, callback)
                } else if (url.contains("ninjastream")) {
                    NinjaStreamSource.loadLinks(url, linkPlay.label, linkPlay.referer, callback)
                } else if (url.contains("yfvf")) {
                    YfvfExtractor.loadLinks(url, linkPlay.label, linkPlay.referer, linkPlay.isDub, callback)
                } else if (url.contains("streamsb|sbembed|sbvideo|sbplay|sbcloud1".toRegex())) {
                    StreamSbLinkSource.fetchLinks(url, linkPlay.label, linkPlay.referer, callback)
                } else if (url.contains("vidstream|mcloud".toRegex())) {
                    VidStreamExtractor.loadLinks(url, linkPlay.label, linkPlay.referer, callback)
                } else if (url.contains("goload")) {
                    Goload.extractLinks(context, url, linkPlay.label, linkPlay.isDub, callback)
                }
                // The URL is recorded even when no branch matched, so an unrecognized URL is not
                // retried within the same load.
                playedUrls.add(url)
            }
        }

        /**
         * Returns true as soon as one link has isEmbed set. An empty list gives false.
         */
        fun hasEmbedLink(links: List<LinkPlay>): Boolean {
            for (link in links) {
                if (link.isEmbed) {
                    return true
                }
            }
            return false
        }
    }
}
