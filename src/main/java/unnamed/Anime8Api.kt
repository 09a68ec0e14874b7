package unnamed

import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import xyz.vc.foxanime.api.AnimeSource

/**
 * Retrofit client of Anime8: pages by URL, the search page and the player ajax that answers one
 * server of an episode (form episode_id and ctk, server as query s).
 */
object Anime8Api {
    val baseUrl: String = AnimeSource.ANIME8.getUrl()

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
        @GET
        fun pageSync(@Url url: String, @Header("Referer") referer: String = baseUrl): Call<ResponseBody>

        /**
         * Retrofit URL-encodes the keyword into q.
         */
        @GET("/search")
        fun searchAnime(@Query("q") keyword: String): Call<ResponseBody>

        /**
         * The form must carry episode_id and ctk. episodeReferer is the URL of the episode page.
         */
        @Headers("X-Requested-With: XMLHttpRequest")
        @POST("/ajax/anime/load_episodes_v2")
        fun getPlayerLinks(
            @Body form: RequestBody,
            @Query("s") server: String,
            @Header("Referer") episodeReferer: String
        ): Call<ResponseBody>
    }
}
