/*
 * Builds one Retrofit API for the NightAnime source URL on first read of instance and returns the
 * stored apiInstance after that. The client chains header, referer and silent logging
 * interceptors. pageSync fetches any URL. search posts a caller-built JSON body to a livewire
 * endpoint and needs a CSRF token from the caller. Referer and Origin default to the base URL, so
 * a page fetch that yields the token has to come before the search.
 */
package unnamed

import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url
import xyz.vc.foxanime.api.AnimeSource

object NightAnimeClient {
    private val baseUrl = AnimeSource.NIGHTANIME.getUrl()

    lateinit var apiInstance: NightAnimeApi

    fun getBaseUrl(): String {
        return this.baseUrl
    }

    val instance: NightAnimeApi
        /**
         * The getter is synchronized, so concurrent first reads build only one proxy.
         */
        @Synchronized get() {
            if (!this::apiInstance.isInitialized) {
                val httpClientBuilder = OkHttpClient.Builder()
                // The header interceptor gets only the URL here, whereas the other clients also
                // pass false.
                httpClientBuilder.addInterceptor(HeaderInterceptor(this.baseUrl))
                httpClientBuilder.addInterceptor(RefererInterceptor(this.baseUrl))
                val httpLoggingInterceptor = HttpLoggingInterceptor()
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE)
                httpClientBuilder.addInterceptor(httpLoggingInterceptor)
                val retrofit: Retrofit = Retrofit.Builder()
                    .baseUrl(this.baseUrl)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(httpClientBuilder.build())
                    .build()
                apiInstance = retrofit.create(NightAnimeApi::class.java)
            }
            return this.apiInstance
        }

    interface NightAnimeApi {
        @GET
        fun pageSync(
            @Url url: String,
            @Header("Referer") referer: String = getBaseUrl()
        ): Call<ResponseBody>

        /**
         * These fixed headers mark the request as livewire JSON; the csrfToken parameter is sent
         * as x-csrf-token on each call.
         */
        @Headers("x-livewire: true", "content-type: application/json")
        @POST("/livewire/message/partials.header")
        fun search(
            @Body body: RequestBody,
            @Header("x-csrf-token") csrfToken: String,
            @Header("Referer") referer: String = getBaseUrl(),
            @Header("Origin") origin: String = getBaseUrl()
        ): Call<ResponseBody>
    }
}
