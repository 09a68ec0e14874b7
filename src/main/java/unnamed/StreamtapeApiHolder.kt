package unnamed

import com.squareup.duktape.Duktape
import okhttp3.logging.HttpLoggingInterceptor
import xyz.vc.foxanime.model.LinkPlay

object StreamtapeApiHolder {

    private lateinit var api: StreamtapeApi

    @Synchronized
    fun getApi(): StreamtapeApi {
        if (!::api.isInitialized) {
            val clientBuilder = fw1.a()
            clientBuilder.a(HeaderInterceptor(url = "https://streamtape.xyz"))
            clientBuilder.a(RefererInterceptor(url = "https://streamtape.xyz"))
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
            clientBuilder.a(loggingInterceptor)
            api =
                oc2.b().c("https://streamtape.xyz").a(zc2.d())
                    .g(clientBuilder.b()).e().b(StreamtapeApi::class.java)
        }
        return api
    }

    fun loadLinks(link: String, label: String, referer: String, isPinch: Boolean, callback: AnimeApiHelper.LinkCallback) {
        g71.d<List<LinkPlay>>({ submit ->
            val arrayList = mutableListOf<LinkPlay>()
            try {
                val response = this@StreamtapeApiHolder.getApi()
                    .getPage(link, referer).execute()
                val domain = response.g().d0().k().t().toString()
                val base = domain.extractBaseUrl()
                val document = response.a()!!.q()
                val element = document.findGroup("getElementById[^r]+\\.innerHTML\\s?=\\s?([^;]+)", 1)
                if (element.isNotEmpty()) {
                    // the page assembles the link in script; evaluate it to obtain the URL
                    val url = Duktape.create().evaluate(element) as String
                    val value = url.findGroup("\\?(.+)", 1)
                    if (value.isNotEmpty()) {
                        val finalUrl = "$base/get_video?$value&stream=1"
                        val playLink = LinkPlay(url = finalUrl,lang = label,referer = domain)
                        arrayList.add(playLink)

                    }
                }
            } catch (exception: Exception) {
                Logger.log(exception)
            }
            submit.onNext(arrayList)
            submit.onComplete()
        }).J(bc1.d()).w(s71.a())
            .F({ linkList -> callback.onLinksLoaded(linkList) }, { throwable -> Logger.log(Exception(throwable)) })
    }

    interface StreamtapeApi {

        @id2
        fun getPage(@be2 url: String, @ld2("Referer") referer: String): zb2<jw1>
    }
}
