package unnamed

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONArray
import org.jsoup.Jsoup

import xyz.vc.foxanime.model.LinkPlay

/**
 * Fetches video stream URLs from host pages via HTTP + regex.
 *
 * A `sources:` array is tried first, then a single `file:` entry,
 * then the `src` of the `video#my-video` element.
 */
class VideoLinkFetcher private constructor() {

    companion object {
        @JvmField
        val instance = VideoLinkFetcher()

        fun collectLinks(url: String, serverName: String, emitter: ObservableEmitter<List<LinkPlay>>) {
            val links = mutableListOf<LinkPlay>()
            try {
                val source = HostApi.instance.getPage(url).execute().body()!!.string()
                // Unquoted JS keys and single quotes are rewritten to quoted JSON before parsing;
                // if the pattern does not match, the result is empty.
                val sourcesJson = source.findGroup("sources:(\\[.+\\])", 1).replace("file:", "\"file\":").replace("label:", "\"label\":").replace("'", "\"")
                // The three strategies are exclusive, so only the first one that matches
                // contributes links.
                if (sourcesJson.isNotEmpty()) {
                    val jsonArr = JSONArray(sourcesJson)
                    for (i in 0 until jsonArr.length()) {
                        val link = jsonArr.getJSONObject(i).getString("file")
                        // Every link is given a quality of 720, whatever its label says.
                        links.add(LinkPlay(link, serverName, 720))
                    }
                } else if (source.findGroup("file:\\s\"([^\"]+)", 1).isNotEmpty()) {
                    val link = source.findGroup("file:\\s\"([^\"]+)", 1)
                    links.add(LinkPlay(link, serverName, 720))
                } else {
                    val element = Jsoup.parse(source).selectFirst("video#my-video")
                    if (element != null) {
                        val link = element.selectFirst("source").attr("src")
                        links.add(LinkPlay(link, serverName, 720))
                    }
                }
            } catch (e: Exception) {
                Logger.log(e)
            }
            // The emitter is always completed, even after an error, and then receives whatever was
            // collected.
            emitter.onNext(links)
            emitter.onComplete()
        }
    }

    fun loadLinks(link: String, label: String, referer: String, callback: LinkCallback) {
        // Fetching runs on the io scheduler while the callback runs on the main thread; the
        // referer argument is not used.
        Observable.create<List<LinkPlay>>({ emitter ->
            collectLinks(link, label, emitter)
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ links ->
            callback.onLinksLoaded(links)
        }, { err -> Logger.log(Exception(err)) })
    }
}
