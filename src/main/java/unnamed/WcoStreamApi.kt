/*
 * Holds one Retrofit Api for the site, built by Kotlin's lazy delegate the first time instance is
 * read. Every request passes through HeaderInterceptor and RefererInterceptor, and a Referer set
 * by the call is kept.
 */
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
import retrofit2.http.Url
import xyz.vc.foxanime.api.AnimeSource

/**
 * Retrofit client of WcoStream: pages by URL, the catara/konuara search form and the player's
 * getJSON endpoint.
 */
object WcoStreamApi {
    fun baseUrl(): String = AnimeSource.WCOSTREAM.getUrl()

    /**
     * lazy's default mode is synchronized, so concurrent first reads build a single instance.
     */
    val instance: Api by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl())
            .client(OkHttpClient.Builder()
                .addInterceptor(HeaderInterceptor(baseUrl()))
                .addInterceptor(RefererInterceptor(baseUrl()))
                .build())
            .build()
            .create(Api::class.java)
    }

    interface Api {
        @GET
        fun fetchUrl(@Url url: String, @Header("Referer") referer: String = baseUrl()): Call<ResponseBody>

        @POST("/search")
        fun search(@Body form: RequestBody): Call<ResponseBody>

        @GET
        @Headers("X-Requested-With: XMLHttpRequest")
        fun getJson(@Url url: String, @Header("Referer") referer: String): Call<ResponseBody>
    }
}
