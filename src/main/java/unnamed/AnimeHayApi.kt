package unnamed

import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Url
import xyz.vc.foxanime.api.AnimeSource

/**
 * Retrofit client of AnimeHay: any page by URL (with the referer the page expects) and the search
 * page of a hyphenated keyword.
 */
object AnimeHayApi {
    val baseUrl: String = AnimeSource.ANIMEHAY.getUrl()

    val service: Service by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(OkHttpClient.Builder()
                .addInterceptor(HeaderInterceptor(baseUrl))
                .addInterceptor(RefererInterceptor(baseUrl))
                .build())
            .build()
            .create(Service::class.java)
    }

    interface Service {
        @GET
        fun get(@Url url: String, @Header("Referer") referer: String = baseUrl): Call<ResponseBody>

        @GET("/tim-kiem/{slug}.html")
        fun search(@Path("slug") slug: String): Call<ResponseBody>
    }
}
