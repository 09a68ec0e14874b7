/*
 * Lazily builds one Retrofit service for the 9anime base URL and reuses it. Its client adds header
 * and referer interceptors plus a logging interceptor set to NONE. Api returns raw ResponseBody
 * calls: pageSync fetches any URL, search queries the site's search path by keyword, and both send
 * baseUrl as Referer unless the caller supplies one.
 */
package unnamed

import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url
import xyz.vc.foxanime.api.AnimeSource

object NineAnimeApi {
    private var api: Api? = null
    val baseUrl: String = AnimeSource.SITE_9ANIME.getUrl()

    /**
     * Synchronized so concurrent first calls still create a single instance.
     */
    @Synchronized
    fun getApi(): Api {
        if (api == null) {
            val clientBuilder = OkHttpClient.Builder()
            clientBuilder.addInterceptor(HeaderInterceptor(baseUrl, false))
            clientBuilder.addInterceptor(RefererInterceptor(baseUrl))

            val loggingInterceptor = HttpLoggingInterceptor()
            // At level NONE this interceptor logs nothing.
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
            clientBuilder.addInterceptor(loggingInterceptor)

            val retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(clientBuilder.build())
                .build()

            api = retrofit.create(Api::class.java)
        }
        return api!!
    }

    interface Api {
        @GET
        fun pageSync(
            @Url url: String,
            @Header("Referer") referer: String = baseUrl
        ): Call<ResponseBody>

        /**
         * Relative path resolved against baseUrl.
         */
        @GET("/ajax/anime/search")
        fun search(
            @Query("keyword") keyword: String,
            @Header("Referer") referer: String = baseUrl
        ): Call<ResponseBody>
    }
}
