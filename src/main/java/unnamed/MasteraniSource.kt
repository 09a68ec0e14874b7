package unnamed

import io.reactivex.ObservableEmitter

import org.json.JSONArray
import org.jsoup.Jsoup

import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.model.Episode
import xyz.vc.foxanime.model.LinkPlay

class MasteraniSource : AnimeLoader() {

    /**
     * The sources block is JavaScript object syntax; trailing commas are removed, single quotes
     * swapped and the file and label keys quoted so JSONArray can parse it.
     */
    private fun extractSources(url: String, referer: String, emitter: ObservableEmitter<List<LinkPlay>>) {
        try {
            val sourcesCalling = GogoPlayClient.getApi().getSources(url, referer)
            val sourcesResponse = sourcesCalling.execute()
            val rawJson = sourcesResponse.body()!!.string().findGroup(
                "sources:(\\[.+\\])",
                1
            )
                .replace("},]", "}]")
                .replace("'", "\"")
                .replace("file:", "\"file\":")
                .replace("label:", "\"label\":")
            val serverItems = mutableListOf<LinkPlay>()
            val json = JSONArray(rawJson)
            for (i in 0 until json.length()) {
                val item = json.getJSONObject(i)
                val link = item.getString("file")
                serverItems.add(
                    LinkPlay(
                        link = link,
                        label = "[${source.animeSourceCode}][EB]"
                    )
                )
            }
            // Emits all sources found, or nothing if parsing failed.
            emitter.onNext(serverItems)
        } catch (e: Exception) {
            Logger.log(e)
        }
    }

    override val source: AnimeSource
        get() = AnimeSource.MASTERANI

    /**
     * Search results are returned as full details without another request.
     */
    override fun loadAnimeDetails(anime: Anime) = anime

    override fun emitEpisodeLinksTo(
        episode: Episode,
        anime: Anime,
        emitter: ObservableEmitter<List<LinkPlay>>
    ) {
        try {
            val calling = MasteraniClient.getApi().getFrame(episode.id, anime.id)
            val response = calling.execute()
            val html = response.body()!!.string()
            val iframe = Jsoup.parse(html).selectFirst("iframe")!!.attr("src")
            // A hideiframe page is requested once more, and the final request URL, after any
            // redirects, becomes the embed link.
            if (iframe.contains("hideiframe")) {
                val refererCall = MasteraniClient.getApi().getFrame(iframe, episode.id)
                val refererResponse = refererCall.execute()
                val embedUrl = refererResponse.raw().request().url().toString()
                val linkPlay = LinkPlay(
                    link = embedUrl,
                    label = "[${source.animeSourceCode}][${embedUrl.getSiteCode()}]",
                    isEmbed = true
                )
                emitter.onNext(listOf(linkPlay))
            } else {
                val linkPlay = LinkPlay(
                    link = iframe,
                    label = "[${source.animeSourceCode}][${iframe.getSiteCode()}]",
                    isEmbed = true
                )
                // The iframe itself is always emitted first, before any gogo-stream servers it
                // lists.
                emitter.onNext(listOf(linkPlay))

                if (iframe.contains("gogo-stream")) {
                    val gogoCalling = MasteraniClient.getApi().getFrame(iframe, episode.id)
                    val gogoResponse = gogoCalling.execute()
                    val gogoDocument = Jsoup.parse(gogoResponse.body()!!.string())
                    gogoDocument.select("li.linkserver").forEach {
                        val dataVideo = it.attr("data-video")
                        // gogo-play servers are resolved to direct files using the iframe as
                        // referer; every other server is emitted as an embed.
                        if (dataVideo.contains("gogo-play")) extractSources(dataVideo, iframe, emitter)
                        else {
                            val serverLink = LinkPlay(
                                link = dataVideo,
                                label = "[${source.animeSourceCode}][${dataVideo.getSiteCode()}]",
                                isEmbed = true
                            )
                            emitter.onNext(listOf(serverLink))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger.log(e)
        }
    }

    override fun loadSearchResults(keyword: String, malId: String): MutableList<Anime> {
        val list = mutableListOf<Anime>()
        try {
            val calling = MasteraniClient.getApi().search(keyword)
            val response = calling.execute()
            val document = Jsoup.parse(response.body()!!.string())
            val divs = document.select("div.movie-img")
            divs.forEach {
                val url = it.selectFirst("a")!!.attr("href")
                val title = it.selectFirst("div.movie-title")!!.text()
                // The year inside brackets, e.g. "Title (2015)", gives "2015" and the bracketed
                // part is removed from the title.
                val yearAt = title.findGroup("\\((\\d{4})\\)", 1)
                val titleFormatted = title.replace("\\(.+\\)".toRegex(), "").trim()
                list.add(
                    Anime(
                        id = url,
                        title = titleFormatted,
                        thumb = "",
                        isSingleAnime = false,
                        score = "",
                        year = yearAt,
                        animeSource = source
                    )
                )
            }
        } catch (e: Exception) {
            Logger.log(e)
        }
        return list
    }

    override fun loadEpisodes(anime: Anime, episodeTitle: String?): MutableList<Episode> {
        val list = mutableListOf<Episode>()
        try {
            val calling = MasteraniClient.getApi().getEpisodes(anime.id)
            val response = calling.execute()
            val document = Jsoup.parse(response.body()!!.string())
            val divs = document.select("div.season").select("a")
            divs.forEach {
                val url = it.attr("href")
                val title = it.text()
                // Leading zeros are dropped, so "Episode 007" gives "7".
                val epNum = title.findGroup("Episode\\s(\\d+)", 1).findMatch("[1-9]\\d*")
                list.add(Episode(url, epNum))
            }
        } catch (e: Exception) {
            Logger.log(e)
        }
        return list
    }
}
