package xyz.vc.foxanime.api.provider

import android.annotation.SuppressLint
import okhttp3.logging.HttpLoggingInterceptor
import unnamed.LinkCallback
import unnamed.Logger
import unnamed.bc1
import unnamed.be2
import unnamed.extractBaseUrl
import unnamed.findGroup
import unnamed.fw1
import unnamed.g71
import unnamed.h71
import unnamed.id2
import unnamed.jw1
import unnamed.ld2
import unnamed.oc2
import unnamed.s71
import unnamed.w82
import unnamed.zb2
import unnamed.zc2
import xyz.vc.foxanime.model.LinkPlay

object ZippyShare {

    private var api: Api? = null

    private interface Api {

        @id2
        fun fetchPage(
                @be2 url: String,
                @ld2("Referer") referer: String
        ): zb2<jw1>

    }

    private fun emitLinks(
            link: String, label: String, quality: Int, emitter: h71<List<LinkPlay>>
    ) {
        try {
            // The page is requested with its own URL as the referer.
            val response = getApi().fetchPage(link, link).execute()
            val headers = StringBuilder()
            for (header in response.d()) {
                if (header.first == "Set-Cookie") {
                    headers.append(header.second).append("; ")
                }
            }
            headers.toString().trim()
            val text = response.a()!!.q()
            val doc = w82.a(text)
            doc.a1("source")
            // Evaluate the arithmetic expression that builds the download path
            var dlbutton = text.findGroup("dlbutton[^\"]+=([^;]+)", 1)
            // Modulo is reduced before addition to follow operator precedence, e.g. "(123 % 10 +
            // 5)" becomes "(3 + 5)" and then "(8)". Only single number pairs separated by one
            // space on each side are matched.
            dlbutton = dlbutton.replace("(\\d+) % (\\d+)".toRegex()) { r ->
                (Integer.parseInt(r.groupValues[1]) % Integer.parseInt(r.groupValues[2])).toString()
            }
            dlbutton = dlbutton.replace("(\\d+) \\+ (\\d+)".toRegex()) { r ->
                (Integer.parseInt(r.groupValues[1]) + Integer.parseInt(r.groupValues[2])).toString()
            }
            // String literals lose their quotes so their text can be joined with the computed
            // numbers.
            dlbutton = dlbutton.replace("\"([^\"]+)\"".toRegex()) { r -> r.groupValues[1] }
            // Greedy match strips the outermost parentheses, then the remaining concatenation
            // operators are removed to leave a plain path.
            dlbutton = dlbutton.replace("\\((.+)\\)".toRegex()) { r -> r.groupValues[1] }
                    .replace(" + ", "").trim()

            // The path is relative, so it is resolved against the base of the page URL.
            val streaming = extractBaseUrl(link) + dlbutton
            val linkPlay = LinkPlay(streaming, label, quality)
            linkPlay.updateFileSize()
            // A link whose size check returns zero is treated as dead and is not emitted.
            if (linkPlay.fileSize > 0) {
                emitter.onNext(listOf(linkPlay))
            }
        } catch (th: Exception) {
            // Failures are logged and swallowed, so the stream always completes and the callback
            // is not invoked.
            Logger.error(th)
        }

        emitter.onComplete()
    }

    private fun notifyLinks(callback: LinkCallback, links: List<LinkPlay>?) {
        callback.onLinks(links!!)
    }

    private fun reportError(th: Throwable) {
        Logger.error(Exception(th))
    }

    @Synchronized
    private fun getApi(): Api {
        if (api == null) {
            val client = fw1.a().apply {
                a(HttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.NONE
                })
            }

            val retrofit = oc2.b()
                    .c("https://www.zippyshare.com")
                    .a(zc2.d())
                    .g(client.b())
                    .e()

            api = retrofit.b(Api::class.java)
        }

        return api!!
    }

    @SuppressLint("CheckResult")
    fun parseLinks(link: String, label: String, quality: Int, callback: LinkCallback) {
        g71.d<List<LinkPlay>> { e -> emitLinks(link, label, quality, e) }
                .J(bc1.d())
                .w(s71.a())
                .F({ links -> notifyLinks(callback, links) }) { th -> reportError(th) }
    }

}
