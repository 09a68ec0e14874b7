/*
 * Lazily builds one shared Retrofit client for the KISSANIMEFREE site behind a synchronized
 * getter, and declares its page, episode-list and search endpoints. Unlike BestDubbedApi, the
 * HeaderInterceptor here is built from the base URL alone, with no other arguments.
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

object KissAnimeApi {
    val baseUrl = AnimeSource.KISSANIMEFREE.getUrl()
    private var apiInstance: Api? = null

    val api: Api
        @Synchronized get() {
            if (apiInstance == null) {
                val client = OkHttpClient.Builder()

                client.addInterceptor(
                        HeaderInterceptor(
                                baseUrl
                        )
                )
                client.addInterceptor(RefererInterceptor(baseUrl))

                val logger = HttpLoggingInterceptor()
                // NONE turns the logging interceptor off.
                logger.level = HttpLoggingInterceptor.Level.NONE
                client.addInterceptor(logger)

                apiInstance = Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(client.build())
                        .build()
                        .create(Api::class.java)
            }
            // Non-null here because the branch above fills apiInstance under the same lock.
            return apiInstance!!
        }

    interface Api {
        @GET
        fun pageSync(
                @Url url: String,
                @Header("Referer") referer: String = baseUrl
        ): Call<ResponseBody>

        /**
         * idinfo and idepisode go out as query parameters, and the referer must be given.
         */
        @GET("/load-list-episode/")
        fun getEpisodeList(
                @Query("idinfo") idInfo: String,
                @Query("idepisode") idEpisode: String,
                @Header("Referer") referer: String
        ): Call<ResponseBody>

        /**
         * Searches on the site root with the keyword as the s parameter.
         */
        @GET("/")
        fun search(
                @Query("s") keyword: String,
                @Header("Referer") referer: String = baseUrl
        ): Call<ResponseBody>
    }
}
