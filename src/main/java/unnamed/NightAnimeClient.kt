package unnamed

import okhttp3.logging.HttpLoggingInterceptor
import xyz.vc.foxanime.api.AnimeSource

object NightAnimeClient {
    private val baseUrl = AnimeSource.NIGHTANIME.url

    lateinit var apiInstance: NightAnimeApi

    fun getBaseUrl(): String {
        return this.baseUrl
    }

    val api: NightAnimeApi
        /**
         * Synchronized lazy build; the client is created on first access only.
         */
        @Synchronized get() {
            if (!this::apiInstance.isInitialized) {
                val httpClientBuilder = NetworkClient.Builder()
                httpClientBuilder.addInterceptor(HeaderInterceptor(this.baseUrl))
                httpClientBuilder.addInterceptor(RefererInterceptor(this.baseUrl))
                val httpLoggingInterceptor = HttpLoggingInterceptor()
                httpLoggingInterceptor.c(HttpLoggingInterceptor.Level.NONE)
                httpClientBuilder.addInterceptor(httpLoggingInterceptor)
                val retrofit: RestClient = RestClient.Builder()
                    .baseUrl(this.baseUrl)
                    .addCallAdapterFactory(CallAdapterFactory.create())
                    .client(httpClientBuilder.build())
                    .build()
                apiInstance = (retrofit.create(NightAnimeApi::class.java) as NightAnimeApi)
            }
            return this.apiInstance
        }

    interface NightAnimeApi {
        @HttpGet
        fun pageSync(
            @DynamicUrl url: String,
            @HeaderParam("Referer") referer: String = getBaseUrl()
        ): ApiCall<HttpResponse>

        /**
         * The CSRF token is required per call; Referer and Origin both default to the base URL.
         */
        @StaticHeaders("x-livewire: true", "content-type: application/json")
        @HttpPost("/livewire/message/partials.header")
        fun search(
            @BodyParam body: RequestPayload,
            @HeaderParam("x-csrf-token") csrfToken: String,
            @HeaderParam("Referer") referer: String = getBaseUrl(),
            @HeaderParam("Origin") origin: String = getBaseUrl()
        ): ApiCall<HttpResponse>
    }
}
