/*
 * Builds one Retrofit client for the MYANIMELIST base URL on first use, adding HeaderInterceptor,
 * RefererInterceptor and a silent logging interceptor, and caches it for every later getApi call.
 * Unlike the Animeflix client, it registers the RxJava2 call adapter, which lets pageSyncFlow
 * return an Observable while the other calls return plain Calls. Callers reach the interface only
 * through getApi.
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
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url
import xyz.vc.foxanime.api.AnimeSource

object ApiClient {
    val baseUrl = AnimeSource.MYANIMELIST.getUrl()

    private var api: Api? = null

    @Synchronized
    fun getApi(): Api {
        // Reuses the cached client; because getApi is @Synchronized, only one is ever built.
        if (api != null) return api!!
        val clientBuilder = OkHttpClient.Builder()
        clientBuilder.addInterceptor(HeaderInterceptor(baseUrl, false))
        clientBuilder.addInterceptor(RefererInterceptor(baseUrl))
        clientBuilder.addInterceptor(HttpLoggingInterceptor().run {
            level = HttpLoggingInterceptor.Level.NONE
            this
        })
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(clientBuilder.build())
            .build()
            .create(Api::class.java)
            .also { api = it }
    }

    /**
     * Referer headers default to baseUrl, except in pageSyncFlow, where callers must pass one.
     */
    interface Api {
        // Anime ajax api
        @GET("/search/prefix.json?type=anime&v=1")
        @Headers("X-Requested-With: XMLHttpRequest")
        fun search(
            @Query("keyword") keyword: String,
            @Header("Referer") referer: String = baseUrl
        ): Call<ResponseBody>

        @GET("/anime.php")
        fun loadGenres(@Header("Referer") referer: String = baseUrl): Call<ResponseBody>

        // url
        @GET
        fun pageSyncFlow(
            @Url url: String,
            @Header("Referer") referer: String
        ): Observable<ResponseBody>

        @GET
        fun loadPage(
            @Url url: String,
            @Header("Referer") referer: String = baseUrl
        ): Call<ResponseBody>
    }
}
