/*
 * Builds one Retrofit Api for the site on first request and returns the same instance afterwards.
 * Each request goes through HeaderInterceptor and RefererInterceptor. A call that passes its own
 * Referer keeps it, because RefererInterceptor only fills a missing one.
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
 * Retrofit client of TheWatchCartoonOnline: series and episode pages, the catara/konuara search
 * form and the player's getJSON endpoint.
 */
object TheWatchCartoonClient {
    private var api: Api? = null

    fun getBaseUrl(): String = AnimeSource.THEWATCHCARTOONONLINE.getUrl()

    /**
     * Synchronized so concurrent first calls build only one instance.
     */
    @Synchronized
    fun getApi(): Api {
        if (api == null) {
            api = Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(OkHttpClient.Builder()
                    .addInterceptor(HeaderInterceptor(getBaseUrl()))
                    .addInterceptor(RefererInterceptor(getBaseUrl()))
                    .build())
                .build()
                .create(Api::class.java)
        }
        return api!!
    }

    interface Api {
        @GET
        fun getSeasonInfo(@Url url: String, @Header("Referer") referer: String = getBaseUrl()): Call<ResponseBody>

        @POST("/search")
        fun search(@Body form: RequestBody): Call<ResponseBody>

        @GET
        @Headers("X-Requested-With: XMLHttpRequest")
        fun fetchJson(@Url url: String, @Header("Referer") referer: String): Call<ResponseBody>
    }
}
