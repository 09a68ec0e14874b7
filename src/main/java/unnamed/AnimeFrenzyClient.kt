/*
 * Builds one Retrofit API for the AnimeFrenzy source URL and exposes its endpoints as calls
 * returning raw response bodies. The first read of api assembles an OkHttp client with header,
 * referer and logging interceptors, creates the proxy and stores it in apiInstance. Later reads
 * return that stored proxy.
 */
package unnamed

import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import xyz.vc.foxanime.api.AnimeSource

object AnimeFrenzyClient {
    val baseUrl = AnimeSource.ANIMEFRENZY.getUrl()

    lateinit var apiInstance: AnimeFrenzyApi

    val api: AnimeFrenzyApi
        @Synchronized get() {
            // The getter is synchronized, so concurrent first reads build only one proxy.
            if (!this::apiInstance.isInitialized) {
                val httpClientBuilder = OkHttpClient.Builder()
                httpClientBuilder.addInterceptor(HeaderInterceptor(this.baseUrl, false))
                httpClientBuilder.addInterceptor(RefererInterceptor(this.baseUrl))
                val httpLoggingInterceptor = HttpLoggingInterceptor()
                // At Level NONE the logging interceptor stays in the chain but logs nothing.
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE)
                httpClientBuilder.addInterceptor(httpLoggingInterceptor)
                val retrofit: Retrofit = Retrofit.Builder()
                    .baseUrl(this.baseUrl)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(httpClientBuilder.build())
                    .build()
                apiInstance = retrofit.create(AnimeFrenzyApi::class.java)
            }
            return this.apiInstance
        }

    interface AnimeFrenzyApi {
        /**
         * For example, autoComplete("naruto", "t") requests /anime/auto-complete/naruto?token=t
         * against the base URL.
         */
        @GET("/anime/auto-complete/{q}")
        fun autoComplete(@Path("q") query: String, @Query("token") token: String): Call<ResponseBody>

        @GET("/anime/slug/{slug}")
        fun getBySlug(@Path("slug") slug: String, @Query("token") token: String): Call<ResponseBody>

        @GET
        fun getPage(@Url url: String): Call<ResponseBody>
    }
}
