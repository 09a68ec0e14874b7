/*
 * Fetches HLS master playlists from openstream.io and turns each variant stream into a LinkPlay.
 * One Retrofit ApiService is built lazily with header, referer and logging interceptors.
 * parsePlaylist makes the blocking request and parses the reply, and loadLinks runs it on an IO
 * thread and hands the list to a callback on the Android main thread.
 */
package unnamed

import android.annotation.SuppressLint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.regex.Matcher
import java.util.regex.Pattern
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url
import xyz.vc.foxanime.model.LinkPlay

object OpenStreamRepository {

    private lateinit var api: ApiService

    /**
     * Synchronized so concurrent first callers build only one client; later calls return the
     * cached instance.
     */
    @Synchronized
    fun getApi(): ApiService {
        if (!this::api.isInitialized) {
            val builder: OkHttpClient.Builder = OkHttpClient.Builder()
            builder.addInterceptor(HeaderInterceptor("https://openstream.io", false))
            builder.addInterceptor(RefererInterceptor("https://openstream.io"))
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
            builder.addInterceptor(loggingInterceptor)
            api = Retrofit.Builder()
                .baseUrl("https://openstream.io")
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build().create(
                    ApiService::class.java
                )
        }
        return api
    }

    fun parsePlaylist(linkEmbed: String, label: String): MutableList<LinkPlay> {
        val linkPlays = mutableListOf<LinkPlay>()
        try {
            val body: ResponseBody = getApi().fetchPage(linkEmbed).execute().body()!!
            val playlist: String = body.string()
            // Each match is a stream-info tag with a RESOLUTION, whose height becomes quality,
            // plus the following line, which becomes the link; RESOLUTION=1280x720 gives quality
            // 720. On failure the variants parsed so far are returned, possibly none.
            val matcher: Matcher =
                Pattern.compile("#EXT-X-STREAM-INF.+RESOLUTION=\\d+x(\\d+).*\\n(.+)").matcher(
                    playlist
                )
            while (matcher.find()) {
                linkPlays.add(
                    LinkPlay(
                        link = matcher.group(2),
                        quality = matcher.group(1).toInt(),
                        label = label,
                    )
                )
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
        return linkPlays
    }

    @SuppressLint("CheckResult")
    fun loadLinks(linkEmbed: String, label: String, callback: LinkCallback) {
        // The callback runs only on success; the error handler is empty, while parsePlaylist
        // catches its own exceptions and returns a list.
        io.reactivex.Observable.create<MutableList<LinkPlay>> {
            it.onNext(parsePlaylist(linkEmbed, label))
            it.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback.onLinksLoaded(it) }, { })
    }

    interface ApiService {
        @Headers("Connection: keep-alive")
        @GET
        fun fetchPage(@Url url: String): Call<ResponseBody>
    }
}
