/*
 * Builds one shared Retrofit client for the free Crunchyroll source and exposes search and page
 * fetches as raw response bodies. getApi creates the client on the first call and returns the same
 * instance after that. The only interceptor is logging set to NONE, so no headers are added beyond
 * those each endpoint declares. Both endpoints default their Referer to the base URL.
 */
package unnamed

import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url
import xyz.vc.foxanime.api.AnimeSource

object CrunchyrollClient2 {
    private lateinit var api: CrunchyrollApi
    val url = AnimeSource.CRUNCHYROLLFREE.getUrl()

    /**
     * Holding the object's lock keeps concurrent first calls from building two clients.
     */
    @Synchronized
    fun getApi(): CrunchyrollApi {
        if (!::api.isInitialized) {
            val builder: OkHttpClient.Builder = OkHttpClient.Builder()

            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
            builder.addInterceptor(loggingInterceptor)

            val retrofit = Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builder.build())
                .build()

            api = retrofit.create(CrunchyrollApi::class.java)
        }
        return api
    }

    interface CrunchyrollApi {
        /**
         * The leading slash resolves against the host root. The X-Requested-With header marks the
         * call as an AJAX request.
         */
        @GET("/search")
        @Headers("X-Requested-With: XMLHttpRequest")
        fun search(@Query("keyword") keyword: String, @Header("Referer") referer: String = url): Call<ResponseBody>

        /**
         * The default must name CrunchyrollClient2.url, because a bare url here would mean this
         * call's own url parameter.
         */
        @GET
        fun page(@Url url: String, @Header("Referer") referer: String = CrunchyrollClient2.url): Call<ResponseBody>
    }
}
