package unnamed

import okhttp3.logging.HttpLoggingInterceptor
import xyz.vc.foxanime.api.AnimeSource

object ApiClient {
    val baseUrl = AnimeSource.MYANIMELIST.url

    private var api: Api? = null

    /**
     * Synchronized so concurrent first calls build only one client and Api instance.
     */
    @Synchronized
    fun getApi(): Api {
        if (api != null) return api!!
        val clientBuilder = xf2.a()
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

    interface Api {
        // Anime ajax api
        @id2("/search/prefix.json?type=anime&v=1")
        @nd2("X-Requested-With: XMLHttpRequest")
        fun search(
            @wd2("keyword") keyword: String,
            @ld2("Referer") referer: String = baseUrl
        ): zb2<jw1>

        @id2("/anime.php")
        fun cats(@ld2("Referer") referer: String = baseUrl): zb2<jw1>

        // url
        @id2
        fun pageSyncFlow(
            @be2 url: String,
            @ld2("Referer") referer: String
        ): g71<jw1>

        /**
         * Same shape as pageSyncFlow, but Referer defaults to baseUrl here while the flow variant
         * requires one.
         */
        @id2
        fun pageSync(
            @be2 url: String,
            @ld2("Referer") referer: String = baseUrl
        ): zb2<jw1>
    }
}
