/*
 * Resolves a file page link into a direct download LinkPlay and hands it to a LinkCallback on the
 * main thread. parseLinks runs emitLinks on the io scheduler. emitLinks fetches the page, takes
 * the script expression assigned to dlbutton, and reduces its modulo terms, addition terms and
 * quoted pieces to a plain path. It then appends that path to the link's base URL. The link is
 * emitted only when updateFileSize leaves a positive fileSize. Exceptions inside emitLinks are
 * logged and the stream completes empty, and errors that reach the subscriber go to reportError.
 */
package xyz.vc.foxanime.api.provider

import android.annotation.SuppressLint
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
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url
import unnamed.LinkCallback
import unnamed.Logger
import unnamed.extractBaseUrl
import unnamed.findGroup
import xyz.vc.foxanime.model.LinkPlay

object ZippyShare {

    private var api: Api? = null

    private interface Api {

        @GET
        fun fetchPage(
                @Url url: String,
                @Header("Referer") referer: String
        ): Call<ResponseBody>

    }

    private fun emitLinks(
            link: String, label: String, quality: Int, emitter: ObservableEmitter<List<LinkPlay>>
    ) {
        try {
            // The page URL is sent as its own Referer.
            val response = getApi().fetchPage(link, link).execute()
            val headers = StringBuilder()
            // Concatenates every Set-Cookie value, each followed by "; ".
            for (i in 0 until response.headers().size()) {
                val header = response.headers().name(i) to response.headers().value(i)
                if (header.first == "Set-Cookie") {
                    headers.append(header.second).append("; ")
                }
            }
            headers.toString().trim()
            val text = response.body()!!.string()
            val doc = Jsoup.parse(text)
            doc.selectFirst("source")
            // Evaluate the arithmetic expression that builds the download path
            var dlbutton = text.findGroup("dlbutton[^\"]+=([^;]+)", 1)
            // Modulo is reduced before addition so that its results can take part in the addition
            // pass.
            dlbutton = dlbutton.replace("(\\d+) % (\\d+)".toRegex()) { r ->
                (Integer.parseInt(r.groupValues[1]) % Integer.parseInt(r.groupValues[2])).toString()
            }
            dlbutton = dlbutton.replace("(\\d+) \\+ (\\d+)".toRegex()) { r ->
                (Integer.parseInt(r.groupValues[1]) + Integer.parseInt(r.groupValues[2])).toString()
            }
            // Example: "/d/x/" + (12 % 5 + 3) + "/f.mp4" becomes (2 + 3), then (5), then /d/x/ +
            // (5) + /f.mp4 once the quotes go, then /d/x/ + 5 + /f.mp4, and finally /d/x/5/f.mp4
            // when " + " is removed.
            dlbutton = dlbutton.replace("\"([^\"]+)\"".toRegex()) { r -> r.groupValues[1] }
            // The greedy .+ strips only the outermost pair of parentheses.
            dlbutton = dlbutton.replace("\\((.+)\\)".toRegex()) { r -> r.groupValues[1] }
                    .replace(" + ", "").trim()

            // The evaluated path is taken as relative to the scheme and host of the page link.
            val streaming = link.extractBaseUrl() + dlbutton
            val linkPlay = LinkPlay(streaming, label, quality)
            linkPlay.updateFileSize()
            // A fileSize of zero or less drops the link, leaving only onComplete.
            if (linkPlay.fileSize > 0) {
                emitter.onNext(listOf(linkPlay))
            }
        } catch (th: Exception) {
            Logger.error(th)
        }

        // Completion follows both success and a caught failure.
        emitter.onComplete()
    }

    private fun notifyLinks(callback: LinkCallback, links: List<LinkPlay>?) {
        callback.onLinksLoaded(links!!)
    }

    /**
     * Wraps the throwable so it can be passed to Logger.error as an Exception.
     */
    private fun reportError(th: Throwable) {
        Logger.error(Exception(th))
    }

    @Synchronized
    private fun getApi(): Api {
        // Lazily created once. @Synchronized keeps concurrent callers from creating two instances.
        if (api == null) {
            val client = OkHttpClient.Builder().apply {
                addInterceptor(HttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.NONE
                })
            }

            val retrofit = Retrofit.Builder()
                    .baseUrl("https://www.zippyshare.com")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client.build())
                    .build()

            api = retrofit.create(Api::class.java)
        }

        return api!!
    }

    /**
     * The Disposable returned by subscribe is not kept, which is why CheckResult is suppressed.
     */
    @SuppressLint("CheckResult")
    fun parseLinks(link: String, label: String, quality: Int, callback: LinkCallback) {
        Observable.create<List<LinkPlay>> { e -> emitLinks(link, label, quality, e) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ links -> notifyLinks(callback, links) }) { th -> reportError(th) }
    }

}
