package unnamed

import okhttp3.logging.HttpLoggingInterceptor
import xyz.vc.foxanime.api.AnimeSource

object AnimeApiHolder {

    private lateinit var api: AnimeApi
    val url: String = AnimeSource.ANIMEULTIMA.url


    @Synchronized
    fun getApi(): AnimeApi {
        if (!::api.isInitialized) {
            val clientBuilder = fw1.a()
            clientBuilder.a(HeaderInterceptor(url = url, referer = HeaderProvider.getReferer(url = url)))
            clientBuilder.a(RefererInterceptor(url = url))
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
            clientBuilder.a(loggingInterceptor)
            api = oc2
                .b()
                .c(url)
                .a(zc2.d())
                .g(clientBuilder.b())
                .e()
                .b(AnimeApi::class.java)
        }
        return api
    }

     interface AnimeApi {

         @id2("/search")
         fun search(@wd2("search") key: String, @ld2("Referer") referer: String = AnimeApiHolder.url
         ): zb2<jw1>
     }

}
