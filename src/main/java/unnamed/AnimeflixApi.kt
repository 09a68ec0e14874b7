/*
 * Builds one Retrofit client for the ANIMEFLIX base URL on first use and offers two raw calls: a
 * form-encoded search POST and a GET of any URL. getApi adds HeaderInterceptor, RefererInterceptor
 * and a logging interceptor to OkHttp, then caches the client for every later call.
 */
package unnamed

import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url
import xyz.vc.foxanime.api.AnimeSource

object AnimeflixApi {
    val baseUrl = AnimeSource.ANIMEFLIX.getUrl()

    private var api: Api? = null

    @Synchronized
    fun getApi(): Api {
        // Returns the cached client; because getApi is @Synchronized, two threads cannot each
        // build one.
        if (api != null) return api!!
        val clientBuilder = OkHttpClient.Builder()
        clientBuilder.addInterceptor(HeaderInterceptor(baseUrl, false))
        clientBuilder.addInterceptor(RefererInterceptor(baseUrl))
        clientBuilder.addInterceptor(HttpLoggingInterceptor().run {
            // Level.NONE keeps the logging interceptor silent.
            level = HttpLoggingInterceptor.Level.NONE
            this
        })
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(clientBuilder.build())
            .build()
            .create(Api::class.java)
            .also { api = it }
    }

    /**
     * Referer and Origin default to baseUrl when callers omit them.
     */
    interface Api {
        // Anime ajax api
        @FormUrlEncoded
        @POST("/ajax/search")
        @Headers("x-requested-with: XMLHttpRequest")
        fun search(
            @Field("keyword") keyword : String,
            @Header("Referer") referer : String = baseUrl,
            @Header("Origin") origin: String = baseUrl
        ): Call<ResponseBody>

        // url
        @GET
        fun pageSync(
            @Url url: String,
            @Header("Referer") referer: String = baseUrl
        ): Call<ResponseBody>
    }
}
