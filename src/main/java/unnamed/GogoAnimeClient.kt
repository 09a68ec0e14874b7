package unnamed

import okhttp3.logging.HttpLoggingInterceptor
import xyz.vc.foxanime.api.AnimeSource

object GogoAnimeClient {
    private val baseUrl = AnimeSource.GOGOANIME.url

    lateinit var apiInstance: GogoAnimeApi

    fun getBaseUrl(): String {
        return this.baseUrl
    }

    val api: GogoAnimeApi
        /**
         * Synchronized lazy build; later calls return the same instance.
         */
        @Synchronized get() {
            if (!this::apiInstance.isInitialized) {
                val httpClientBuilder = NetworkClient.Builder()
                httpClientBuilder.addInterceptor(HeaderInterceptor(this.baseUrl, false))
                httpClientBuilder.addInterceptor(RefererInterceptor(this.baseUrl))
                val httpLoggingInterceptor = HttpLoggingInterceptor()
                httpLoggingInterceptor.c(HttpLoggingInterceptor.Level.NONE)
                httpClientBuilder.addInterceptor(httpLoggingInterceptor)
                val retrofit: RestClient = RestClient.Builder()
                    .baseUrl(this.baseUrl)
                    .addCallAdapterFactory(CallAdapterFactory.create())
                    .client(httpClientBuilder.build())
                    .build()
                apiInstance = (retrofit.create(GogoAnimeApi::class.java) as GogoAnimeApi)
            }
            return this.apiInstance
        }

    interface GogoAnimeApi {
        /**
         * Referer defaults to the base URL unless a caller passes another value.
         */
        @HttpGet("/search.html")
        fun search(
            @QueryParam("keyword") keyword: String,
            @HeaderParam("Referer") referer: String = getBaseUrl()
        ): ApiCall<HttpResponse>

        /**
         * Unlike pageSync, the Referer here has no default and must be supplied.
         */
        @HttpGet
        fun pageFlow(@DynamicUrl url: String, @HeaderParam("Referer") referer: String): RxObservable<HttpResponse>

        @HttpGet
        fun pageSync(
            @DynamicUrl url: String,
            @HeaderParam("Referer") referer: String = getBaseUrl()
        ): ApiCall<HttpResponse>
    }
}
