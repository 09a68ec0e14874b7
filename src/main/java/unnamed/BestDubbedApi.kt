/*
 * Holds one lazily built Retrofit client for the BESTDUBBEDANIME site and declares its endpoints,
 * all returning raw ResponseBody calls that callers execute and parse. The synchronized api getter
 * creates the client on first use, so concurrent first calls share one instance. Requests pass
 * through the header, referer and logging interceptors in the order they are added.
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

object BestDubbedApi {
    val baseUrl = AnimeSource.BESTDUBBEDANIME.getUrl()
    private var apiInstance: Api? = null

    val api: Api
        @Synchronized get() {
            if (apiInstance == null) {
                val client = OkHttpClient.Builder()

                client.addInterceptor(HeaderInterceptor(baseUrl, keepOkHttpUserAgent = true))
                client.addInterceptor(RefererInterceptor(baseUrl))

                val logger = HttpLoggingInterceptor()
                // NONE turns the logging interceptor off; raise the level to see traffic.
                logger.level = HttpLoggingInterceptor.Level.NONE
                client.addInterceptor(logger)

                apiInstance = Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(client.build())
                        .build()
                        .create(Api::class.java)
            }
            return apiInstance!!
        }

    interface Api {
        /**
         * A full URL is used as given, and a relative one resolves against baseUrl.
         */
        @GET
        fun pageSync(
                @Url url: String,
                @Header("Referer") referer: String = baseUrl
        ): Call<ResponseBody>

        /**
         * Like getPlayerUrl and getEpisodeList, this endpoint has no default referer, so callers
         * must pass one along with the "_" time value.
         */
        @GET("/movies/jsonMovie.php")
        fun getMovieJson(
                @Query("slug") slug: String,
                @Query("_") requestTime: Long,
                @Header("Referer") referer: String
        ): Call<ResponseBody>

        /**
         * The page and limit are fixed in the path, so only page 1 with limit 12 is requested.
         */
        @GET("/xz/searchgrid.php?p=1&limit=12")
        fun search(
                @Query("s") keyword: String,
                @Query("_") requestTime: Long,
                @Header("Referer") referer: String = baseUrl
        ): Call<ResponseBody>

        @GET("/xz/api/playeri.php")
        fun getPlayerUrl(
                @Query("url") url: String,
                @Query("_") requestTime: Long,
                @Header("Referer") referer: String
        ): Call<ResponseBody>

        @GET("/xz/v3/jsonEpi.php")
        fun getEpisodeList(
                @Query("slug") slug: String,
                @Query("_") requestTime: Long,
                @Header("Referer") referer: String
        ): Call<ResponseBody>
    }
}
