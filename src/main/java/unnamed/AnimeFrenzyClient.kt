package unnamed

import okhttp3.logging.HttpLoggingInterceptor
import xyz.vc.foxanime.api.AnimeSource

/**
 * Lazily builds one shared API proxy for the source's base URL.
 */
object AnimeFrenzyClient {
    val baseUrl = AnimeSource.ANIMEFRENZY.url

    lateinit var apiInstance: AnimeFrenzyApi

    val api: AnimeFrenzyApi
        /**
         * Synchronized so concurrent first callers cannot build two clients.
         */
        @Synchronized get() {
            if (!this::apiInstance.isInitialized) {
                val httpClientBuilder = ClientFactory.newBuilder()
                // Both interceptors get the same base URL, so every request carries headers tied
                // to this source.
                httpClientBuilder.addInterceptor(HeaderInterceptor(this.baseUrl, false, false))
                httpClientBuilder.addInterceptor(RefererInterceptor(this.baseUrl))
                val httpLoggingInterceptor = HttpLoggingInterceptor()
                // Level NONE keeps the logging interceptor in the chain but prints nothing.
                httpLoggingInterceptor.c(HttpLoggingInterceptor.Level.NONE)
                httpClientBuilder.addInterceptor(httpLoggingInterceptor)
                val retrofit: RestClient = RestClient.Builder()
                    .baseUrl(this.baseUrl)
                    .addCallAdapterFactory(CallAdapterFactory.create())
                    .client(httpClientBuilder.build())
                    .build()
                apiInstance = (retrofit.create(AnimeFrenzyApi::class.java) as AnimeFrenzyApi)
            }
            return this.apiInstance
        }

    interface AnimeFrenzyApi {
        @HttpGet("/anime/auto-complete/{q}")
        fun autoComplete(@PathParam("q") query: String, @QueryParam("token") token: String): ApiCall<HttpResponse>

        @HttpGet("/anime/slug/{slug}")
        fun getBySlug(@PathParam("slug") slug: String, @QueryParam("token") token: String): ApiCall<HttpResponse>

        /**
         * The full URL is passed per call and replaces the base URL.
         */
        @HttpGet
        fun getPage(@DynamicUrl url: String): ApiCall<HttpResponse>
    }
}
