/*
 * Turns an embed page from one video host into direct video links, one per quality. extractLinks
 * runs parseLinks on an IO thread, delivers the list to the callback on the main thread and logs
 * stream errors. parseLinks reads HTML-escaped JSON from the player div's data-options attribute,
 * then parses the metadata string nested inside it as JSON again. Each video entry's quality name
 * is mapped to a height. Every link carries the embed URL as referer, the host origin and a user
 * agent obtained once.
 */
package xyz.vc.foxanime.api.provider

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import org.apache.commons.lang3.StringEscapeUtils
import org.json.JSONObject
import org.jsoup.Jsoup
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.http.GET
import retrofit2.http.Url
import unnamed.HeaderInterceptor
import unnamed.LinkCallback
import unnamed.Logger
import unnamed.RefererInterceptor
import unnamed.UserAgent
import xyz.vc.foxanime.model.LinkPlay

object OkRu {

    /**
     * Obtained on first use and reused for every link this object builds.
     */
    private val userAgent by lazy { UserAgent.get() }

    private lateinit var api: OkRuApi

    fun extractLinks(
        linkEmbed: String,
        label: String,
        isEmbed: Boolean,
        callback: LinkCallback
    ) {
        // parseLinks emits at most one list and then completes.
        Observable.create<List<LinkPlay>> {
            parseLinks(linkEmbed, label, isEmbed, it)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callback.onLinksLoaded(it)
                }, {
                    Logger.logError(Exception(it))
                })
    }

    private fun parseLinks(
        linkEmbed: String,
        label: String,
        isEmbed: Boolean,
        emitter: ObservableEmitter<List<LinkPlay>>
    ) {
        try {
            val doc = Jsoup.parse(getApi().fetchPage(linkEmbed).execute().body()!!.string())
            // Takes the first player div; its data-options value is HTML-escaped JSON, so it is
            // unescaped before parsing.
            val videoData = StringEscapeUtils.unescapeHtml4(
                    doc.selectFirst("div[data-module=OKVideo]")
                            .attr("data-options"))
            // metadata is a JSON-encoded string inside flashvars, so it is parsed a second time.
            val metadata = JSONObject(JSONObject(videoData)
                    .getJSONObject("flashvars")
                    .getString("metadata"))
            val videos = metadata.getJSONArray("videos")
            val sourceLinks = ArrayList<LinkPlay>()
            for (i in 0 until videos.length()) {
                val video = videos.getJSONObject(i)
                val quality = video.getString("name")
                val videoUrl = video.getString("url")
                // Quality names map to pixel heights, and unknown names default to 720, e.g. "sd"
                // gives 480 and "ultra" gives 720.
                val height = when (quality) {
                    "full" -> 1080
                    "hd" -> 720
                    "sd" -> 480
                    "low" -> 320
                    "lowest", "mobile" -> 240
                    else -> 720
                }
                sourceLinks.add(
                        LinkPlay(
                                link = videoUrl,
                                label = label,
                                quality = height,
                                referer = linkEmbed,
                                isEmbed = isEmbed,
                                origin = "https://ok.ru",
                                userAgent = userAgent
                        )
                )
            }
            // The list is emitted only after every entry parses. Any failure drops the whole list,
            // and the stream then only completes, so the callback is not called.
            emitter.onNext(sourceLinks)
        } catch (e: Exception) {
            Logger.logError(e)
        }
        emitter.onComplete()
    }

    @Synchronized
    fun getApi(): OkRuApi {
        if (!::api.isInitialized) {
            val okHttpClient = OkHttpClient.Builder().apply {
                addInterceptor(HeaderInterceptor("https://ok.ru"))
                addInterceptor(RefererInterceptor("https://ok.ru"))
                addInterceptor(HttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.NONE
                })
            }
            // No converter is registered because the only call returns a raw ResponseBody.
            api = Retrofit
                    .Builder()
                    .baseUrl("https://ok.ru")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(okHttpClient.build())
                    .build()
                    .create(OkRuApi::class.java)
        }
        return api
    }

    interface OkRuApi {
        @GET
        fun fetchPage(
            @Url url: String
        ): Call<ResponseBody>
    }

}
