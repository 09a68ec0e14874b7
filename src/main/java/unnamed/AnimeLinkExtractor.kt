/*
 * Turns an embed URL of the form host/public/dist/index.html?id=... into a list of playable stream
 * links. loadLinks splits the URL into host and id, then fetches host/playlist/id/currentMillis on
 * an IO thread, sending the embed URL as Referer. It turns each variant entry of the returned
 * playlist into a LinkPlay and delivers the list to the callback on the main thread. If the URL
 * does not match, or any step throws, nothing is emitted and the callback is not called.
 */
package unnamed

import android.annotation.SuppressLint
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.regex.Pattern
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url
import xyz.vc.foxanime.model.LinkPlay

object AnimeLinkExtractor {

    interface Api {
        @GET
        fun fetchEmbedPage(@Url url: String, @Header("Referer") referer: String): Call<ResponseBody>
    }

    /**
     * Uses the same pattern as loadLinks, and matches() must cover the whole string, so a URL that
     * passes here also passes loadLinks' first check.
     */
    fun isEmbedUrl(linkEmbed: String): Boolean {
        val pattern = "(https?:\\/\\/[^\\/]+)\\/public\\/dist\\/index\\.html\\?id=(.+)"
        return pattern.toRegex().matches(linkEmbed)
    }

    @SuppressLint("CheckResult")
    fun loadLinks(
        linkEmbed: String,
        label: String,
        referer: String,
        callback: LinkCallback
    ) {
        Observable.create<List<LinkPlay>> { emitter ->
            try {
                val pattern = "(https?:\\/\\/[^\\/]+)\\/public\\/dist\\/index\\.html\\?id=(.+)"
                if (Regex(pattern).matches(linkEmbed)) {
                    val baseUrl = linkEmbed.findGroup(pattern, 1, "")
                    val id = linkEmbed.findGroup(pattern, 2, "")

                    if (baseUrl.isNotEmpty() && id.isNotEmpty()) {
                        val api = createApi(baseUrl)
                        // The current time in milliseconds is the last path segment, so each call
                        // requests a different URL.
                        val timestamp = System.currentTimeMillis()
                        val playlistUrl = "$baseUrl/playlist/$id/$timestamp"

                        val response = api.fetchEmbedPage(
                            url = playlistUrl,
                            referer = linkEmbed
                        ).execute()

                        // Each variant stream gives its vertical resolution and its relative path
                        val m3u8Pattern = Pattern.compile("#EXT-X-STREAM-INF.+\\d+x(\\d+)\\n(.+)")
                        // A null body makes the !! throw, and the catch below logs it, so no list
                        // is emitted. Example: the lines
                        // "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=1280x720" and
                        // "/hls/720.m3u8" give quality 720 and link baseUrl + "/hls/720.m3u8".
                        val matcher = m3u8Pattern.matcher(response.body()!!.string())

                        val list = mutableListOf<LinkPlay>()
                        while (matcher.find()) {
                            list.add(
                                LinkPlay(
                                    link = "$baseUrl${matcher.group(2)}",
                                    label = label,
                                    referer = linkEmbed,
                                    quality = matcher.group(1).toInt()
                                )
                            )
                        }
                        // If no variant line matched, the callback still receives an empty list.
                        emitter.onNext(list)
                    }
                }

            } catch (e: Exception) {
                Logger.logError(e)
            }
            // Reached whether or not the block threw, because exceptions are caught and logged
            // rather than passed to the emitter.
            emitter.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { links ->
                    callback.onLinksLoaded(links)
                },
                { error ->
                    Logger.logError(Exception(error))
                }
            )
    }

    /**
     * Builds a new client on each call, with the same interceptors as AnimeApiProvider.
     * Retrofit.Builder throws if baseUrl is not a valid URL, and inside loadLinks that error is
     * caught and logged.
     */
    fun createApi(baseUrl: String): Api {
        val client = OkHttpClient.Builder().apply {
            addInterceptor(HeaderInterceptor(baseUrl))
            addInterceptor(RefererInterceptor(baseUrl))
            addInterceptor(HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.NONE
            })
        }.build()

        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(Api::class.java)
    }
}
