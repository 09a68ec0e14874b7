/*
 * Lazily builds one Retrofit client for the base address in url and hands it out through getApi.
 * The first call adds the header, referer and logging interceptors to an OkHttp client, with
 * logging set to NONE; later calls return the same instance, and @Synchronized keeps two threads
 * from building it twice. AnimeApi.search sends url as its Referer header unless a caller passes
 * another.
 */
package unnamed

import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import xyz.vc.foxanime.api.AnimeSource

object AnimeApiHolder {

    private lateinit var api: AnimeApi
    val url: String = AnimeSource.ANIMEULTIMA.getUrl()


    @Synchronized
    fun getApi(): AnimeApi {
        if (!::api.isInitialized) {
            val clientBuilder = OkHttpClient.Builder()
            clientBuilder.addInterceptor(HeaderInterceptor(url))
            clientBuilder.addInterceptor(RefererInterceptor(url))
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
            clientBuilder.addInterceptor(loggingInterceptor)
            api = Retrofit
                .Builder()
                .baseUrl(url)
                .client(clientBuilder.build())
                .build()
                .create(AnimeApi::class.java)
        }
        return api
    }

     interface AnimeApi {

         @GET("/search")
         fun search(@Query("search") key: String, @Header("Referer") referer: String = AnimeApiHolder.url
         ): Call<ResponseBody>
     }

}
