/*
 * One lazily built Retrofit service for Animixplay. Every request passes HeaderInterceptor and
 * RefererInterceptor for baseUrl, and replies stay raw ResponseBody for the caller to parse.
 */
package unnamed

import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url
import xyz.vc.foxanime.api.AnimeSource

/**
 * Retrofit client of Animixplay: the entries listed for a MAL id, episode-list pages and embeds.
 */
object AnimixplayClient {
    val baseUrl: String = AnimeSource.ANIMIXPLAY.getUrl()

    val api: Api by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(OkHttpClient.Builder()
                .addInterceptor(HeaderInterceptor(baseUrl))
                .addInterceptor(RefererInterceptor(baseUrl))
                .build())
            .build()
            .create(Api::class.java)
    }

    interface Api {
        /**
         * The form field name "recomended" is sent exactly as written.
         */
        @FormUrlEncoded
        @POST("/api/search")
        fun animeList(@Field("recomended") malId: String): Call<ResponseBody>

        @GET
        fun episodeList(@Url url: String): Call<ResponseBody>

        /**
         * Unlike episodeList, embed sets its own Referer header on each call.
         */
        @GET
        fun embed(@Url url: String, @Header("Referer") referer: String): Call<ResponseBody>
    }
}
