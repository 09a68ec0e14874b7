/*
 * Lazily builds one shared Retrofit client for the base URL and exposes three calls on it: a
 * search, a fetch of any URL, and a form POST that loads episodes. Every request passes through
 * the header and referer interceptors and a logging interceptor set to log nothing. Search and
 * page fetch default their Referer to the base URL.
 */
package unnamed

import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import xyz.vc.foxanime.api.AnimeSource

object AnimeApiProvider {

    val baseUrl = AnimeSource.ANIMEHEAVEN.getUrl()
    /**
     * Cached client, created by the first getApi call and reused by every later one.
     */
    private var api: Api? = null

    interface Api {

        @GET("/search")
        fun search(
            @Query("q") searchQuery: String,
            @Header("Referer") referer: String = baseUrl

        ): Call<ResponseBody>

        @GET
        fun pageSync(
            @Url url: String,
            @Header("Referer") referer: String = baseUrl
        ): Call<ResponseBody>

        /**
         * Unlike the other two calls, this one has no default Referer, so the caller must supply
         * it; only Origin falls back to the base URL.
         */
        @Headers("x-requested-with: XMLHttpRequest")
        @FormUrlEncoded
        @POST("/ajax/anime/load_episodes_v2")
        fun detailEps(
            @Query("s") anime: String,
            @Field("episode_id") episode: String,
            @Field("ctk") ctk: String,
            @Header("Referer") referer: String,
            @Header("Origin") origin: String = baseUrl
        ): Call<ResponseBody>
    }

    /**
     * Synchronized so two threads calling at once cannot both see null and each build a client.
     */
    @Synchronized
    fun getApi(): Api {
        if (api == null) {
            val client = OkHttpClient.Builder().apply {
                addInterceptor(HeaderInterceptor(baseUrl))
                addInterceptor(RefererInterceptor(baseUrl))
                addInterceptor(HttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.NONE
                })
            }.build()

            api = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
                .create(Api::class.java)
        }
        return api!!
    }
}
