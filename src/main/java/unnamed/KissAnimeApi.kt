package unnamed

import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import unnamed.Call
import retrofit2.Retrofit
import unnamed.GET
import retrofit2.http.Header
import retrofit2.http.Query
import unnamed.Url
import xyz.vc.foxanime.api.AnimeSource

object KissAnimeApi {
    val baseUrl = AnimeSource.KISSANIMEFREE.url
    private var apiInstance: Api? = null

    val api: Api
        @Synchronized get() {
            if (apiInstance == null) {
                val client = ClientBuilderFactory.newBuilder()

                // Headers come from HeaderProvider for this base URL, whereas BestDubbedApi uses
                // the isOkHttp3 flag instead.
                client.addInterceptor(
                        HeaderInterceptor(
                                baseUrl,
                                HeaderProvider.headersFor(baseUrl)
                        )
                )
                client.addInterceptor(RefererInterceptor(baseUrl))

                val logger = HttpLoggingInterceptor()
                // The logger stays in the chain, but at level NONE it logs nothing.
                logger.level = HttpLoggingInterceptor.Level.NONE
                client.addInterceptor(logger)

                apiInstance = Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .addConverterFactory(ClientFactory.converterFactory())
                        .client(client.build())
                        .build()
                        .create(Api::class.java)
            }
            return apiInstance!!
        }

    interface Api {
        @GET
        fun pageSync(
                @Url url: String,
                @Header("Referer") referer: String = baseUrl
        ): Call<ResponseBody>

        /**
         * Referer has no default and must be supplied by callers.
         */
        @GET("/load-list-episode/")
        fun getEpisodeList(
                @Query("idinfo") idInfo: String,
                @Query("idepisode") idEpisode: String,
                @Header("Referer") referer: String
        ): Call<ResponseBody>

        @GET("/")
        fun search(
                @Query("s") keyword: String,
                @Header("Referer") referer: String = baseUrl
        ): Call<ResponseBody>
    }
}
