package unnamed

import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

/**
 * Retrofit client of the gogo-play player pages, whose script lists the video files in a
 * `sources:[...]` literal. Requests go to the page URL given; the base only names the site.
 */
object GogoPlayClient {
    private const val BASE_URL = "https://gogo-play.net"
    private var api: Api? = null

    /**
     * Synchronized, so concurrent first calls create one Api.
     */
    @Synchronized
    fun getApi(): Api {
        if (api == null) {
            api = Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(OkHttpClient.Builder()
                    .addInterceptor(HeaderInterceptor(BASE_URL))
                    .build())
                .build()
                .create(Api::class.java)
        }
        return api!!
    }

    interface Api {
        @GET
        fun getSources(@Url url: String, @Header("Referer") referer: String): Call<ResponseBody>
    }
}
