package xyz.vc.foxanime.api.provider

import okhttp3.logging.HttpLoggingInterceptor
import org.apache.commons.lang3.StringEscapeUtils
import org.json.JSONObject
import unnamed.AndroidSchedulers
import unnamed.Call
import unnamed.ClientFactory
import unnamed.Emitter
import unnamed.GET
import unnamed.HeaderInterceptor
import unnamed.HttpClient
import unnamed.HttpResponse
import unnamed.LinkCallback
import unnamed.Observable
import unnamed.RefererInterceptor
import unnamed.RetrofitBuilder
import unnamed.Schedulers
import unnamed.Url
import unnamed.UserAgentGenerator
import unnamed.logError
import unnamed.parseHtml
import xyz.vc.foxanime.model.LinkPlay

object OkRu {

    /**
     * Generated once and reused for every request and every LinkPlay, so playback uses the same
     * agent as the page fetch.
     */
    private val userAgent by lazy { UserAgentGenerator.generate(false) }

    private lateinit var api: OkRuApi

    fun extractLinks(
        linkEmbed: String,
        label: String,
        isEmbed: Boolean,
        callback: LinkCallback
    ) {
        // Errors reaching the subscriber are wrapped and logged, and the callback is not called.
        Observable.create<List<LinkPlay>> {
            parseLinks(linkEmbed, label, isEmbed, it)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callback.onLinks(it)
                }, {
                    Exception(it).logError()
                })
    }

    private fun parseLinks(
        linkEmbed: String,
        label: String,
        isEmbed: Boolean,
        emitter: Emitter<List<LinkPlay>>
    ) {
        try {
            val doc = getApi().fetchPage(linkEmbed).execute().body()!!.string().parseHtml()
            // The player options are HTML-escaped JSON. Inside them, metadata is itself a JSON
            // string, which is why it is parsed twice.
            val videoData = StringEscapeUtils.unescapeHtml4(
                    doc.selectFirst("div[data-module=OKVideo]")
                            .attr("data-options"))
            val metadata = JSONObject(JSONObject(videoData)
                    .getJSONObject("flashvars")
                    .getString("metadata"))
            val videos = metadata.getJSONArray("videos")
            val sourceLinks = ArrayList<LinkPlay>()
            for (i in 0 until videos.length()) {
                val video = videos.getJSONObject(i)
                val quality = video.getString("name")
                val videoUrl = video.getString("url")
                // Named tiers map to pixel heights. Any unknown name defaults to 720.
                val q = when (quality) {
                    "full" -> 1080
                    "hd" -> 720
                    "sd" -> 480
                    "low" -> 320
                    "lowest", "mobile" -> 240
                    else -> 720
                }
                sourceLinks.add(
                        LinkPlay(
                                playUrl = videoUrl,
                                label = label,
                                quality = q,
                                referer = linkEmbed,
                                isEmbed = isEmbed,
                                origin = "https://ok.ru",
                                userAgent = userAgent
                        )
                )
            }
            // Links are emitted only if the whole parse succeeds. On failure nothing is emitted,
            // but onComplete still runs.
            emitter.onNext(sourceLinks)
        } catch (e: Exception) {
            e.logError()
        }
        emitter.onComplete()
    }

    /**
     * Synchronized so concurrent first callers build only one client.
     */
    @Synchronized
    fun getApi(): OkRuApi {
        if (!::api.isInitialized) {
            val okHttpClient = HttpClient.Builder().apply {
                addInterceptor(HeaderInterceptor("https://ok.ru", userAgent))
                addInterceptor(RefererInterceptor("https://ok.ru"))
                addInterceptor(HttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.NONE
                })
            }
            api = RetrofitBuilder
                    .Builder()
                    .baseUrl("https://ok.ru")
                    .addCallAdapterFactory(ClientFactory.callAdapterFactory())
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
        ): Call<HttpResponse>
    }

}
