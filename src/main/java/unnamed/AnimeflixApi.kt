package unnamed

import okhttp3.logging.HttpLoggingInterceptor
import xyz.vc.foxanime.api.AnimeSource

object AnimeflixApi {
    val baseUrl = AnimeSource.ANIMEFLIX.url

    private var api: Api? = null

    /**
     * Synchronized so concurrent first calls build only one client and Api instance.
     */
    @Synchronized
    fun getApi(): Api {
        if (api != null) return api!!
        val clientBuilder = fw1.a()
        clientBuilder.a(HeaderInterceptor(baseUrl, false))
        clientBuilder.a(RefererInterceptor(baseUrl))
        clientBuilder.a(HttpLoggingInterceptor().run {
            // The logging interceptor is installed but set to NONE, so nothing is logged.
            level = HttpLoggingInterceptor.Level.NONE
            this
        })
        return oc2.b()
            .c(baseUrl)
            .a(zc2.d())
            .g(clientBuilder.b())
            .e()
            .b(Api::class.java)
            .also { api = it }
    }

    /**
     * Each call defaults its Referer header to baseUrl; search also defaults Origin to it.
     */
    interface Api {
        // Anime ajax api
        @hd2
        @rd2("/ajax/search")
        @nd2("x-requested-with: XMLHttpRequest")
        fun search(
            @fd2("keyword") keyword : String,
            @ld2("Referer") referer : String = baseUrl,
            @ld2("Origin") origin: String = baseUrl
        ): zb2<jw1>

        // url
        @id2
        fun pageSync(
            @be2 url: String,
            @ld2("Referer") referer: String = baseUrl
        ): zb2<jw1>
    }
}
