/*
 * Builds one Retrofit API for the GogoAnime source URL on first use and returns the stored
 * instance after that. The first read of api assembles an OkHttp client with header, referer and
 * logging interceptors and creates the proxy. Every endpoint sends a Referer header. In search and
 * pageSync that header defaults to the base URL, while pageFlow needs it passed explicitly and
 * returns an RxJava Observable instead of a Call.
 */
package unnamed

import io.reactivex.Observable
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url
import xyz.vc.foxanime.api.AnimeSource

object GogoAnimeClient {
    /**
     * This field is private, so the interface's default arguments read it through getBaseUrl().
     */
    private val baseUrl = AnimeSource.GOGOANIME.getUrl()

    lateinit var apiInstance: GogoAnimeApi

    fun getBaseUrl(): String {
        return this.baseUrl
    }

    val api: GogoAnimeApi
        /**
         * The getter is synchronized, so concurrent first reads create only one proxy.
         */
        @Synchronized get() {
            if (!this::apiInstance.isInitialized) {
                val httpClientBuilder = OkHttpClient.Builder()
                httpClientBuilder.addInterceptor(HeaderInterceptor(this.baseUrl, false))
                httpClientBuilder.addInterceptor(RefererInterceptor(this.baseUrl))
                val httpLoggingInterceptor = HttpLoggingInterceptor()
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE)
                httpClientBuilder.addInterceptor(httpLoggingInterceptor)
                val retrofit: Retrofit = Retrofit.Builder()
                    .baseUrl(this.baseUrl)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(httpClientBuilder.build())
                    .build()
                apiInstance = retrofit.create(GogoAnimeApi::class.java)
            }
            return this.apiInstance
        }

    interface GogoAnimeApi {
        /**
         * For example, search("one piece") requests /search.html?keyword=one%20piece with the base
         * URL as Referer.
         */
        @GET("/search.html")
        fun search(
            @Query("keyword") keyword: String,
            @Header("Referer") referer: String = getBaseUrl()
        ): Call<ResponseBody>

        /**
         * This Observable comes from the RxJava2 call adapter registered on the builder, and the
         * referer has no default here.
         */
        @GET
        fun pageFlow(@Url url: String, @Header("Referer") referer: String): Observable<ResponseBody>

        @GET
        fun pageSync(
            @Url url: String,
            @Header("Referer") referer: String = getBaseUrl()
        ): Call<ResponseBody>
    }
}
