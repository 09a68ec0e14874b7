/*
 * Fetches the embed page with the LinkPlay's own referer and expands its sources into a list of
 * links. Work runs on an RxJava IO thread and results reach the callback on the Android main
 * thread. Every request goes through one lazily built Retrofit client.
 */
package unnamed

import java.util.regex.Pattern
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONArray
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url
import io.reactivex.ObservableEmitter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.vc.foxanime.model.LinkPlay

/**
 * Resolves the sources of a vidlox embed page given by a [LinkPlay].
 *
 * The `sources` array of the page is parsed; HLS playlists (.m3u8) are fetched and
 * turned into one link per announced resolution.
 */
object VidloxLinkLoader {

    interface VidloxApi {
        @GET
        fun fetchPage(
            @Url url: String,
            @Header("Referer") referer: String
        ): Call<ResponseBody>

        @GET
        fun fetchUrl(@Url url: String): Call<ResponseBody>
    }

    private var cachedApi: VidloxApi? = null

    @Synchronized
    fun api(): VidloxApi {
        cachedApi?.let { return it }
        // Every request passes through both interceptors, each configured with the vidlox host.
        val clientBuilder = OkHttpClient.Builder()
            .addInterceptor(HeaderInterceptor("https://vidlox.me"))
            .addInterceptor(RefererInterceptor("https://vidlox.me"))
        clientBuilder.addInterceptor(HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.NONE
        })
        val retrofit = Retrofit.Builder()
            .baseUrl("https://vidlox.me")
            .addConverterFactory(GsonConverterFactory.create())
            .client(clientBuilder.build())
            .build()
        val impl = retrofit.create(VidloxApi::class.java)
        cachedApi = impl
        return impl
    }

    fun loadSources(
        originalLink: LinkPlay,
        callback: LinkCallback
    ) {
        Observable.create { emitter: ObservableEmitter<List<LinkPlay>> ->
            resolveSources(originalLink, emitter)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { links -> onSourcesLoaded(callback, links) },
                { throwable -> onSourcesError(throwable) }
            )
    }

    private fun resolveSources(originalLink: LinkPlay, emitter: ObservableEmitter<List<LinkPlay>>) {
        val linkPlays = ArrayList<LinkPlay>()
        try {
            val url = originalLink.link
            val label = originalLink.label
            val response = api().fetchPage(url, originalLink.referer).execute()
            val htmlData = response.body()!!.string()

            // Both .+ are greedy and stop at line ends, so group 1 starts at the last [ on that
            // line that a ] follows; a flat array such as ["u1","u2"] is taken whole.
            val sources = htmlData.findGroup("sources.+(\\[.+\\])", 1)
            val sourcesJson = JSONArray(sources)
            for (i in 0 until sourcesJson.length()) {
                // Entries are read as plain strings, so the array must hold URLs rather than
                // objects.
                val file = sourcesJson.getString(i)
                if (file.contains("m3u8")) {
                    val m3u8Response = api().fetchUrl(file).execute()
                    val playlistData = m3u8Response.body()!!.string()
                    // Matches each variant tag and the URI line after it; e.g. RESOLUTION=1280x720
                    // followed by v720.m3u8 gives quality 720 and that URI, which is added as
                    // given, relative or not.
                    val pattern = Pattern.compile(
                        "#EXT-X-STREAM-INF.+RESOLUTION=\\d+x(\\d+).*\\n(.+)")
                    val matcher = pattern.matcher(playlistData)
                    while (matcher.find()) {
                        val quality = Integer.parseInt(matcher.group(1))
                        val fileM3u8 = matcher.group(2)
                        linkPlays.add(LinkPlay(fileM3u8, label, quality))
                    }
                } else {
                    // Non-HLS entries get no quality value.
                    linkPlays.add(LinkPlay(file, label))
                }
            }
            // Emitted only when every step succeeded; after a failure just onComplete runs, so the
            // callback is not called at all.
            emitter.onNext(linkPlays)
        } catch (e: Exception) {
            Logger.e(e)
        }
        emitter.onComplete()
    }

    private fun onSourcesLoaded(callback: LinkCallback, links: List<LinkPlay>) {
        callback.onLinksLoaded(links)
    }

    private fun onSourcesError(throwable: Throwable) {
        Logger.e(Exception(throwable))
    }
}
