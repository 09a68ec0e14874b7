package xyz.vc.foxanime.api.provider

import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import unnamed.HeaderInterceptor
import unnamed.LinkCallback
import unnamed.Logger
import unnamed.RefererInterceptor
import unnamed.bc1
import unnamed.be2
import unnamed.findGroup
import unnamed.findMatch
import unnamed.fw1
import unnamed.g71
import unnamed.h71
import unnamed.id2
import unnamed.jw1
import unnamed.ld2
import unnamed.oc2
import unnamed.s71
import unnamed.zb2
import unnamed.zc2
import xyz.vc.foxanime.model.LinkPlay

object Rovideo {

    private var api: Api? = null

    private interface Api {

        @id2
        fun fetchPage(
                @be2 url: String,
                @ld2("Referer") referer: String
        ): zb2<jw1>

    }

    private fun emitLinks(
            linkEmbed: String,
            referer: String,
            label: String,
            emitter: h71<List<LinkPlay>>
    ) {
        try {
            val response = getApi().fetchPage(linkEmbed, referer).execute()
            val text = response.a()!!.q()
            val gson = text.findGroup("flashvars[^\\{]+(\\{([^\\{]|\\n)+\\})", 1)
            // Quote the bare keys of the script object literal so it parses as JSON
            val json = gson.replace("([a-z|A-Z|_]+):\\s".toRegex()) { r -> "\"" + r.groupValues[1] + "\":" }
                    .replace("'", "\"")
            val settings = JSONObject(json)
            val jgson = settings.toString()
            Logger.debug("ROVIDEO", jgson)
            // Drops anything before the first "http" or "https" in the value, so a prefix in
            // video_url does not reach the player.
            val videoUrl = settings.getString("video_url").findMatch("https?.+")
            if (videoUrl.isNotEmpty()) {
                // The current time is appended as an rnd parameter, so each call yields a distinct
                // stream URL.
                val streaming = "$videoUrl&rnd=" + System.currentTimeMillis()
                val quality = settings.getString("video_url_text")
                // Takes the digits before "p" in the quality text, falling back to 480 when no
                // such number is present.
                val height = Integer.parseInt(
                        quality.findGroup("(\\d+)p", 1, "480")
                )
                // The embed page is passed as the referer for playback, and the range header
                // starts from byte zero.
                emitter.onNext(listOf(LinkPlay(streaming, label, height, referer = linkEmbed, range = "bytes=0-")))
            }
        } catch (th: Exception) {
            // Any parse or network failure is swallowed here, so the stream still completes, just
            // without emitting a list.
            Logger.error(th)
        }

        emitter.onComplete()
    }

    private fun notifyLinks(callback: LinkCallback, links: List<LinkPlay>?) {
        callback.onLinks(links!!)
    }

    private fun ignoreError(th: Throwable) {}

    /**
     * Builds the client once on first use; the lock keeps concurrent callers from creating two
     * instances.
     */
    @Synchronized
    private fun getApi(): Api {
        if (api == null) {
            val client = fw1.a().apply {
                a(HeaderInterceptor("https://www.rovideo.net"))
                a(RefererInterceptor("https://www.rovideo.net"))
                a(HttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.NONE
                })
            }

            val retrofit = oc2.b()
                    .c("https://www.rovideo.net")
                    .a(zc2.d())
                    .g(client.b())
                    .e()

            api = retrofit.b(Api::class.java)
        }

        return api!!
    }

    /**
     * The work runs off the calling thread; the callback gets only a non-empty list, and errors
     * are discarded.
     */
    fun parseLinks(linkEmbed: String, label: String, referer: String, callback: LinkCallback) {
        g71.d<List<LinkPlay>> { e -> emitLinks(linkEmbed, referer, label, e) }
                .J(bc1.d())
                .w(s71.a())
                .F({ links -> notifyLinks(callback, links) }) { th -> ignoreError(th) }
    }

}
