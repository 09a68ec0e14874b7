/*
 * Builds one shared Retrofit client for the AnimeDao source and exposes its pages and search as
 * raw response bodies. getApi creates the client on the first call and returns the same instance
 * after that. The client runs the header, referer and logging interceptors in the order they are
 * added. Each endpoint takes a Referer header, and GET calls default it to the source's base URL.
 */
package unnamed

import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url
import xyz.vc.foxanime.api.AnimeSource

object AnimeDaoClient {
    /**
     * Set only inside getApi; reading it before the first getApi call throws, so all access goes
     * through getApi.
     */
    private lateinit var api: AnimeDaoApi
    val url = AnimeSource.ANIMEDAO.getUrl()

    /**
     * Holding the object's lock keeps two threads calling this for the first time from each
     * building a client.
     */
    @Synchronized
    fun getApi(): AnimeDaoApi {
        if (!::api.isInitialized) {
            val builder: OkHttpClient.Builder = OkHttpClient.Builder()
            val url = url
            builder.addInterceptor(HeaderInterceptor(url))
            builder.addInterceptor(RefererInterceptor(url))
            val loggingInterceptor = HttpLoggingInterceptor()
            // The logging interceptor stays in the chain but at NONE records nothing.
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
            builder.addInterceptor(loggingInterceptor)

            val retrofit = Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build()

            api = retrofit.create(AnimeDaoApi::class.java)
        }
        return api
    }

    interface AnimeDaoApi {
        /**
         * With no path here, the caller's url is resolved against the base URL, so it may be
         * absolute or relative.
         */
        @GET
        fun pageSync(@Url url: String, @Header("Referer") referer: String = AnimeDaoClient.url): Call<ResponseBody>

        /**
         * Call<Void> keeps only status and headers, and unlike the other calls the Referer must be
         * passed.
         */
        @HEAD
        fun pageHead(@Url url: String, @Header("Referer") referer: String): Call<Void>

        /**
         * The leading slash resolves against the host root, dropping any path the base URL has.
         */
        @GET("/search/")
        fun search(@Query("search") query: String, @Header("Referer") referer: String = AnimeDaoClient.url): Call<ResponseBody>

    }
}
