package unnamed

import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import xyz.vc.foxanime.model.LinkPlay

object BloggerApiHolder {

    private lateinit var api: BloggerApi

    @Synchronized
    fun getApi(): BloggerApi {
        if (!::api.isInitialized) {
            val clientBuilder = fw1.a()
            clientBuilder.a(HeaderInterceptor(url = "https://www.blogger.com"))
            clientBuilder.a(RefererInterceptor(url = "https://www.blogger.com"))
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
            clientBuilder.a(loggingInterceptor)
            api =
                oc2.b().c("https://www.blogger.com").a(zc2.d())
                    .g(clientBuilder.b()).e().b(BloggerApi::class.java)
        }
        return api
    }

    fun loadLinks(link: String, label: String, isPinch: Boolean, callback: AnimeApiHelper.LinkCallback) {
        g71.d<List<LinkPlay>> { submit ->
            try {
                val document = this@BloggerApiHolder.getApi().getPage(link).execute().a()!!.q()
                val json = JSONObject(document.findMatchText("\\{.+\\}"))
                val streams = json.getJSONArray("streams")
                val linkList = mutableListOf<LinkPlay>()
                for (i in 0 until streams.length()) {
                    val url = streams.getJSONObject(i).getString("play_url")
                    val quality = when (streams.getJSONObject(i).getInt("format_id")) {
                        18 -> 360
                        22 -> 720
                        59 -> 480
                        else -> 1080
                    }

                    linkList.add(LinkPlay(url = url,lang = label,quality = quality,isPinch = isPinch))
                }
                submit.onNext(linkList)
            } catch (exception: Exception) {
                Logger.log(exception)
            }
            submit.onComplete()
        }.J(bc1.d()).w(s71.a())
            .F({ linkList -> callback.onLinksLoaded(linkList) }, { throwable -> Logger.log(Exception(throwable)) })
    }

    interface BloggerApi {

        @id2
        fun getPage(@be2 url: String): zb2<jw1>
    }
}
