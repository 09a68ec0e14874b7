/*
 * Holds a Retrofit API for one anime site, built lazily and reused, whose base URL comes from
 * AnimeSource.KICKASSANIME. Every request passes through the header and referer interceptors, and
 * both endpoints send that base URL as their Referer by default.
 */
package unnamed

import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url
import xyz.vc.foxanime.api.AnimeSource

object KickassAnimeService {

    /**
     * Evaluated once, when the object is initialised. The baseUrl getter exposes it for the
     * interface's default arguments.
     */
    val BASE_URL = AnimeSource.KICKASSANIME.getUrl()

    val baseUrl: String get() = BASE_URL

    private var apiInstance: KickassAnimeApi? = null

    /**
     * The getter is synchronized so that concurrent first calls build only one client.
     */
    @get:Synchronized
    val api: KickassAnimeApi get() {
        if (apiInstance == null) {
            val client = OkHttpClient.Builder().apply {
                addInterceptor(HeaderInterceptor(BASE_URL, false))
                addInterceptor(RefererInterceptor(BASE_URL))
                addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE })
            }

            apiInstance = Retrofit.Builder().apply {
                baseUrl(BASE_URL)
                addConverterFactory(GsonConverterFactory.create())
                client(client.build())
            }.build().create(KickassAnimeApi::class.java)
        }
        return apiInstance!!
    }

    interface KickassAnimeApi {

        @GET
        fun fetchWithReferer(@Url url: String, @Header("Referer") referer: String? = KickassAnimeService.baseUrl): Call<ResponseBody>

        /**
         * The path is resolved against BASE_URL, and the keyword is sent as the q query parameter.
         */
        @GET("/search")
        fun search(@Query("q") query: String, @Header("Referer") referer: String = KickassAnimeService.baseUrl): Call<ResponseBody>
    }
}
