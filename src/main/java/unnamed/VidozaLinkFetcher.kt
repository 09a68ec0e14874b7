/*
 * Turns a hosted video page into a direct stream link. A lazily built Retrofit API shared by all
 * calls fetches the page with header and referer interceptors. loadPlayLinks fetches and parses
 * the page on an IO thread, then hands the callback a one-item list on the main thread; that link
 * carries the page as referer and the site's cookies.
 */
package unnamed

import android.webkit.CookieManager
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import org.jsoup.Jsoup
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url
import xyz.vc.foxanime.model.LinkPlay

object VidozaLinkFetcher {

    private var api: Api? = null

    interface Api {
        @GET
        fun fetchPage(@Url url: String): Call<ResponseBody>
    }

    /**
     * Synchronized so that concurrent first calls build only one client; later calls return the
     * cached instance.
     */
    @Synchronized
    fun getApi(): Api {
        return api ?: run {
            val builder = OkHttpClient.Builder()
            builder.addInterceptor(HeaderInterceptor("https://vidoza.net"))
            builder.addInterceptor(RefererInterceptor("https://vidoza.net"))
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
            builder.addInterceptor(loggingInterceptor)
            val retrofit = Retrofit
                .Builder()
                .baseUrl("https://vidoza.net")
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build()
            retrofit.create(Api::class.java).also { api = it }
        }
    }

    /**
     * Load the video link from given content
     * @param originalLink Link play to be loaded from
     * @param callback Receives the loaded links
     */
    fun loadPlayLinks(originalLink: LinkPlay, callback: LinkCallback) {
        Observable.create { emitter: ObservableEmitter<List<LinkPlay>> ->
            try {
                val url = originalLink.link
                val label = originalLink.label
                // This blocking execute runs on the IO scheduler set below.
                val response = getApi().fetchPage(url).execute().body()
                val doc = Jsoup.parse(response!!.string())
                val vidUrl = doc.selectFirst("video#player").selectFirst("source").attr("src")
                val linkPlay = LinkPlay(vidUrl, label)
                linkPlay.referer = url
                // Cookies the WebView cookie manager holds for the site, or empty when there are
                // none.
                linkPlay.cookie = CookieManager.getInstance().getCookie("https://vidoza.net") ?: ""
                emitter.onNext(listOf(linkPlay))
            } catch (e: Exception) {
                // On any failure nothing is emitted, so the callback is never called; onComplete
                // still ends the stream.
                Logger.log(e)
            }
            emitter.onComplete()
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ links -> callback.onLinksLoaded(links) }) { err -> Logger.log(Exception(err)) }
    }

}
