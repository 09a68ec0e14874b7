/*
 * Turns a watch page link into playable HLS variants. loadLinks runs loadLinksSync on an IO
 * thread. That method extracts the video id, posts it to the video API and fetches the master
 * playlist the API returns. It then builds one LinkPlay per stream entry, using the entry's height
 * as quality. The list reaches the callback on the main thread. Both requests go through the
 * single Retrofit client that getApi builds lazily.
 */
package unnamed

import android.annotation.SuppressLint
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.regex.Pattern
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url
import xyz.vc.foxanime.model.LinkPlay

object NinjaStreamSource {
    private lateinit var api: Api

    @SuppressLint("CheckResult")
    fun loadLinks(link: String, label: String, referer: String, callback: LinkCallback) {
        // The callback runs only on success. Errors that reach the error handler are logged, and
        // the callback is skipped.
        Observable.create<List<LinkPlay>> { emitter -> loadLinksSync(link, label, emitter) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ links ->
                callback.onLinksLoaded(links)
            }, { t ->
                Logger.logError(Exception(t))
            })
    }

    private fun loadLinksSync(
        link: String,
        label: String,
        emitter: ObservableEmitter<List<LinkPlay>>
    ) {
        // Any failure below is caught and logged, so the emitter still receives whatever entries
        // were collected, possibly none, and then completes.
        val plays = ArrayList<LinkPlay>()
        try {
            // Takes the path segment after /watch/, stopping at a slash, ? or &. An empty id skips
            // both requests and emits an empty list.
            val id = link.findGroup("\\/watch\\/([^\\/\\?&]+)", 1)
            if (id.isNotEmpty()) {
                val body = ("{\"id\":\"$id\"}").toFormBody()
                val response = getApi().data(body, link)
                // The response JSON must contain result.playlist, the master playlist URL. If that
                // key is missing, the lookup throws and ends.
                val json = JSONObject(ResponseUtils.readBody(response))
                val result = json.getJSONObject("result")
                val video = result.getString("playlist")

                val playlistBody = getApi().getPlaylist(video, link).execute().body()
                val playlist = playlistBody!!.string()

                // Each match is a variant entry. For RESOLUTION=1280x720 followed by the line
                // index.m3u8, group 1 is 720 and group 2 is index.m3u8.
                val matcher =
                    Pattern.compile("#EXT-X-STREAM-INF.+RESOLUTION=\\d+x(\\d+)\\n(.+)")
                        .matcher(playlist)

                while (matcher.find()) {
                    val quality = matcher.group(1)
                    val frag = matcher.group(2)
                    // The greedy pattern runs to the last slash, so a playlist URL ending in
                    // /a/b/master.m3u8 combined with index.m3u8 gives .../a/b/index.m3u8.
                    val baseUrl = video.findMatch("http.+\\/")
                    val url = baseUrl + frag
                    val source = LinkPlay(
                        link = url,
                        label = label,
                        quality = quality.toInt(),
                        referer = link
                    )
                    plays.add(source)
                }
            }
        } catch (ex: Exception) {
            Logger.logError(ex)
        }
        emitter.onNext(plays)
        emitter.onComplete()
    }

    /**
     * Synchronized so that concurrent first calls build a single client, and later calls return
     * that same instance.
     */
    @Synchronized
    fun getApi(): Api {
        if (!this::api.isInitialized) {
            api = Retrofit.Builder()
                .baseUrl("https://ninjastream.to")
                .addConverterFactory(GsonConverterFactory.create())
                .client(OkHttpClient.Builder().also { client ->
                    client.addInterceptor(HeaderInterceptor("https://ninjastream.to"))
                    client.addInterceptor(RefererInterceptor("https://ninjastream.to"))
                    client.addInterceptor(HttpLoggingInterceptor().also {
                        it.level = HttpLoggingInterceptor.Level.NONE
                    })
                }.build())
                .build()
                .create(Api::class.java)
        }
        return api
    }

    interface Api {
        /**
         * Both headers are sent on every data request. Kotlin callers that omit origin send the
         * fixed site origin.
         */
        @Headers(
            value = [
                "x-requested-with: XMLHttpRequest",
                "content-type: application/json;charset=UTF-8"
            ]
        )
        @POST("/api/video/get")
        fun data(
            @Body body: RequestBody,
            @Header("Referer") referer: String,
            @Header("Origin") origin: String? = "https://ninjastream.to"
        ): Call<ResponseBody>

        @GET
        fun getPlaylist(
            @Url url: String,
            @Header("Referer") referer: String
        ): Call<ResponseBody>
    }
}
