/*
 * Scrapes an embed page for one playable stream link and hands it to a LinkCallback on the main
 * thread. parseLinks wraps emitLinks in an Observable that runs on the io scheduler. emitLinks
 * fetches the page synchronously through the lazily built Api, cuts the flashvars object literal
 * out of the script, turns it into JSON, and reads the video URL and quality text from it. At most
 * one single-item list is emitted before completion. An exception inside emitLinks is logged and
 * ends the stream with no value, so the callback is not called.
 */
package xyz.vc.foxanime.api.provider

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url
import unnamed.HeaderInterceptor
import unnamed.LinkCallback
import unnamed.Logger
import unnamed.RefererInterceptor
import unnamed.findGroup
import unnamed.findMatch
import xyz.vc.foxanime.model.LinkPlay

object Rovideo {

    private var api: Api? = null

    private interface Api {

        @GET
        fun fetchPage(
                @Url url: String,
                @Header("Referer") referer: String
        ): Call<ResponseBody>

    }

    private fun emitLinks(
            linkEmbed: String,
            referer: String,
            label: String,
            emitter: ObservableEmitter<List<LinkPlay>>
    ) {
        try {
            val response = getApi().fetchPage(linkEmbed, referer).execute()
            val text = response.body()!!.string()
            // Group 1 runs from the first { after "flashvars" through the last } that comes before
            // any further {, across newlines.
            val flashvars = text.findGroup("flashvars[^\\{]+(\\{([^\\{]|\\n)+\\})", 1)
            // Quote the bare keys of the script object literal so it parses as JSON
            val json = flashvars.replace("([a-z|A-Z|_]+):\\s".toRegex()) { r -> "\"" + r.groupValues[1] + "\":" }
                    .replace("'", "\"")
            // Malformed JSON throws here and falls through to the catch, so nothing is emitted.
            val settings = JSONObject(json)
            Logger.debug("ROVIDEO", settings.toString())
            // findMatch keeps the text from the first http or https onward. An empty result skips
            // emission.
            val videoUrl = settings.getString("video_url").findMatch("https?.+")
            if (videoUrl.isNotEmpty()) {
                // The rnd parameter is the current time in milliseconds, so each resolved URL is
                // distinct.
                val streaming = "$videoUrl&rnd=" + System.currentTimeMillis()
                val quality = settings.getString("video_url_text")
                // "720p" yields 720. "480" is passed as the default for when no digits-then-p
                // appear.
                val height = Integer.parseInt(
                        quality.findGroup("(\\d+)p", 1, "480")
                )
                // The embed page is sent as referer, together with a bytes=0- range.
                emitter.onNext(listOf(LinkPlay(streaming, label, height, referer = linkEmbed, range = "bytes=0-")))
            }
        } catch (th: Exception) {
            Logger.error(th)
        }

        // Runs after both success and a caught failure, so the subscriber always sees completion.
        emitter.onComplete()
    }

    private fun notifyLinks(callback: LinkCallback, links: List<LinkPlay>?) {
        callback.onLinksLoaded(links!!)
    }

    private fun ignoreError(th: Throwable) {}

    @Synchronized
    private fun getApi(): Api {
        // A single Api is built on first use. @Synchronized stops two io threads from building it
        // at once.
        if (api == null) {
            val client = OkHttpClient.Builder().apply {
                addInterceptor(HeaderInterceptor("https://www.rovideo.net"))
                addInterceptor(RefererInterceptor("https://www.rovideo.net"))
                addInterceptor(HttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.NONE
                })
            }

            val retrofit = Retrofit.Builder()
                    .baseUrl("https://www.rovideo.net")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client.build())
                    .build()

            api = retrofit.create(Api::class.java)
        }

        return api!!
    }

    /**
     * Returns at once. The result is delivered later through callback.onLinksLoaded, or not at all
     * if nothing was found.
     */
    fun parseLinks(linkEmbed: String, label: String, referer: String, callback: LinkCallback) {
        Observable.create<List<LinkPlay>> { e -> emitLinks(linkEmbed, referer, label, e) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ links -> notifyLinks(callback, links) }) { th -> ignoreError(th) }
    }

}
