/*
 * Turns a vidstream embed link into HLS variant stream links. It reads an skey from the embed page
 * and builds an info URL from it. It then reads media.sources from the JSON reply, fetches each
 * m3u8 source, and makes one LinkPlay per STREAM-INF entry. loadLinks runs this on an IO thread
 * and delivers the list to the callback on the main thread. Errors outside the build are dropped.
 * One lazily built Retrofit client serves every request.
 */
package unnamed

import android.annotation.SuppressLint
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
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url
import xyz.vc.foxanime.model.LinkPlay
import java.util.regex.Pattern

object VidStreamExtractor {
    /**
     * Set only inside getApi; read it through getApi.
     */
    private lateinit var api: VidStreamApi


    /**
     * Always emits a list, which is empty after any failure, so onLinksLoaded is always called.
     */
    fun buildVideoLinks(linkEmbed: String, ref: String, label: String, emitter: ObservableEmitter<List<LinkPlay>>) {
        // The list is created outside the try, so links found before a failure are still emitted.
        val links: MutableList<LinkPlay> = ArrayList()
        try {
            // A null body throws here and ends with an empty list.
            val embedPage = getApi().fetchPage(linkEmbed, ref).execute().body()!!
            // Captures the quoted value in text like "skey = 'K'", which needs exactly one
            // whitespace character on each side of "=".
            val skey = embedPage.string().findGroup("skey\\s=\\s'([^']+)", 1)
            // The video id is the segment after /e/ up to ? or &, and the host is the domain
            // parameter. For example, ".../e/AB12?domain=x" gives AB12 and x.
            val videoId = linkEmbed.findGroup("\\/e\\/([^?&]+)", 1)
            val host = linkEmbed.findGroup("domain=([^&]+)", 1)
            // When skey is empty, nothing more is fetched and an empty list is emitted.
            if (skey.isNotEmpty()) {
                val referer = linkEmbed.extractBaseUrl()
                val sourceUrl = "$referer/info/$videoId?domain=$host&skey=$skey"
                // The embed link itself is sent as the Referer for the info request.
                val linkRequest = getApi().fetchPage(sourceUrl, linkEmbed)
                val jsonInfo = ResponseUtils.readBody(linkRequest)

                // org.json's get methods throw when a key is missing. The catch below then keeps
                // whatever links were already added.
                val obj = JSONObject(jsonInfo)
                val media = obj.getJSONObject("media")
                val sources = media.getJSONArray("sources")
                for (index in 0 until sources.length()) {
                    val source = sources.getJSONObject(index)
                    val m3uLink = source.getString("file")
                    // Only sources whose file contains m3u8 are expanded; the rest are skipped.
                    if (m3uLink.contains("m3u8")) {
                        val body = ResponseUtils.readBody(getApi().fetchPage(m3uLink, linkEmbed))
                        // Group 1 is the height from RESOLUTION=WxH, and group 2 is the next line,
                        // the variant URI. For example, "…RESOLUTION=1280x720\nhls/720.m3u8" gives
                        // 720 and "hls/720.m3u8".
                        val m3uRegex = "#EXT-X-STREAM-INF.+RESOLUTION=\\d+x(\\d+)\\n(.+)"
                        val pattern = Pattern.compile(m3uRegex)
                        val matcher = pattern.matcher(body)
                        while (matcher.find()) {
                            val quality = matcher.group(1).toInt()
                            val prefixLink = m3uLink.findMatch("http.+\\/")
                            val streamLink = prefixLink + matcher.group(2)
                            val link = LinkPlay(streamLink, label, quality, referer = referer)
                            links.add(link)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
        // Emits on success, on failure and when skey was empty, so the callback always gets a
        // list.
        emitter.onNext(links)
        emitter.onComplete()
    }

    fun notifySuccess(callback: LinkCallback, data: List<LinkPlay>) {
        callback.onLinksLoaded(data)
    }

    @Synchronized
    fun getApi(): VidStreamApi {
        if (!::api.isInitialized) {
            val builder = OkHttpClient.Builder()
            builder.addInterceptor(HeaderInterceptor("https://vidstream.pro", false))
            builder.addInterceptor(RefererInterceptor("https://vidstream.pro"))

            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
            builder.addInterceptor(loggingInterceptor)

            val retrofit = Retrofit.Builder()
                .baseUrl("https://vidstream.pro")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builder.build())
                .build()

            api = retrofit.create(VidStreamApi::class.java)
        }
        return api
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is not kept.
     */
    @SuppressLint("CheckResult")
    fun loadLinks(linkEmbed: String, label: String, ref: String, callback: LinkCallback) {
        Observable.create { emitter: ObservableEmitter<List<LinkPlay>> ->
            buildVideoLinks(linkEmbed, ref, label, emitter)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { links -> notifySuccess(callback, links) },
                { throwable -> ignoreError(throwable) }
            )
    }

    /**
     * Receives only errors raised outside the try in buildVideoLinks; they are dropped without
     * logging.
     */
    fun ignoreError(throwable: Throwable) {
        // ignore
    }

    interface VidStreamApi {
        /**
         * The caller gives both the full URL and the Referer; neither has a default.
         */
        @GET
        fun fetchPage(@Url url: String, @Header("Referer") referer: String): Call<ResponseBody>
    }
}
