/*
 * Builds one Retrofit client for the anime site at BASE_URL on first request and returns that same
 * client on every later call. Each endpoint returns an unexecuted Call with the raw ResponseBody.
 * Callers choose synchronous or asynchronous execution and parse the body themselves.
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

internal object AnimesSiteClient {
    val BASE_URL: String = AnimeSource.SITE_123ANIMES.getUrl()

    private lateinit var api: AnimesApi

    /**
     * Synchronized so that threads racing on the first call build the client only once, since the
     * lateinit field is set inside the lock.
     */
    @Synchronized
    fun getApi(): AnimesApi {
        if (!this::api.isInitialized) {
            api = Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(OkHttpClient.Builder().also { client ->
                    client.addInterceptor(HeaderInterceptor(BASE_URL, false))
                    client.addInterceptor(RefererInterceptor(BASE_URL))
                    client.addInterceptor(HttpLoggingInterceptor().also {
                        // Level NONE keeps the logging interceptor in the chain but makes it log
                        // nothing.
                        it.level = HttpLoggingInterceptor.Level.NONE
                    })
                }.build())
                .build()
                .create(AnimesApi::class.java)
        }
        return api
    }

    interface AnimesApi {
        /**
         * The leading slash makes these paths resolve from the host root of BASE_URL. Retrofit
         * leaves a null Referer out of the request.
         */
        @GET("/search")
        fun search(
            @Query("keyword") keyword: String,
            @Header("Referer") referer: String? = BASE_URL,
        ): Call<ResponseBody>

        @GET
        fun pageSync(
            @Url url: String,
            @Header("Referer") referer: String? = BASE_URL,
        ): Call<ResponseBody>

        @GET("/ajax/film/sv")
        fun getServers(
            @Query("id") id: String,
            @Header("Referer") referer: String
        ): Call<ResponseBody>

        @GET("/ajax/episode/info")
        fun getEpisodeInfo(
            @Query("epr") epr: String,
            @Query("ts") ts: String,
            @Query("_") nonce: Long,
            @Header("Referer") referer: String
        ): Call<ResponseBody>
    }
}
