package unnamed

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import unnamed.Call
import retrofit2.Retrofit
import unnamed.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Query
import unnamed.Url
import xyz.vc.foxanime.api.AnimeSource

object CrunchyrollClient2 {
    private lateinit var api: CrunchyrollApi
    val url = AnimeSource.CRUNCHYROLLFREE.getUrl()

    /**
     * Synchronized so that the lazy initialization runs at most once across threads.
     */
    @Synchronized
    fun getApi(): CrunchyrollApi {
        if (!::api.isInitialized) {
            // Starts from the shared builder, so any interceptors set there apply to this client
            // as well.
            val builder: OkHttpClient.Builder = ClientBuilders.createBuilder()

            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
            builder.addInterceptor(loggingInterceptor)

            val retrofit = Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(ClientFactory.create())
                .addCallAdapterFactory(CallAdapterFactories.create())
                .client(builder.build())
                .build()

            api = retrofit.create(CrunchyrollApi::class.java)
        }
        return api
    }

    interface CrunchyrollApi {
        @GET("/search")
        @Headers("X-Requested-With: XMLHttpRequest")
        fun search(@Query("keyword") keyword: String, @Header("Referer") referer: String = url): Call<HttpResponse>

        @GET
        fun page(@Url url: String, @Header("Referer") referer: String = CrunchyrollClient2.url): Call<HttpResponse>
    }
}
