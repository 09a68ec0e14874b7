/*
 * Turns a Google Drive embed link into playable links. It takes a document id from the link, calls
 * get_video_info, and decodes the fmt_stream_map and ttsurl fields from the form-encoded reply. It
 * then builds one LinkPlay per stream entry. loadLinks runs buildLinks on an IO thread and hands
 * the list to the callback on the main thread. A single lazily built Retrofit client serves every
 * request.
 */
package unnamed

import android.webkit.CookieManager
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.apache.commons.lang3.StringEscapeUtils
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import xyz.vc.foxanime.model.LinkPlay
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

object DriveLinkExtractor {
    /**
     * Set only inside getApi; read it through getApi.
     */
    private lateinit var api: DriveApi

    /**
     * On any failure the error is printed and an empty list is emitted, so the callback is still
     * called.
     */
    fun buildLinks(linkEmbed: String, label: String, subtitle: String, emitter: ObservableEmitter<List<LinkPlay>>) {
        try {
            // Unescapes HTML entities such as &amp; so that the id match below sees plain
            // separators.
            val escaped = StringEscapeUtils.unescapeHtml4(linkEmbed)
            // The document id is taken as the first run of 20 or more characters containing no
            // dot, equals sign, ampersand or slash.
            val docId = escaped.findMatch("[^\\.\\=\\&\\/]{20,}")
            val links: MutableList<LinkPlay> = ArrayList()
            val response = getApi().getVideoInfo(docId).execute()
            // A null body makes this throw, which the catch below turns into an empty list.
            val text = response.body()!!.string()
            val formatStream = extractFmtStreamMap(text)
            val subtitleUrl = extractSubtitleUrl(text)
            // Each comma-separated entry reads "code|url". An empty stream map splits to one blank
            // entry, whose toInt throws, so the result is an empty list.
            for (data in formatStream.split(",")) {
                val arrData = data.split("|")
                // Map the stream format code to its video height
                val quality = when (arrData[0].toInt()) {
                    59 -> 480
                    18 -> 360
                    22 -> 720
                    else -> 1080
                }
                // Kotlin's split on a String is literal, so "|" is not a regex here. An entry with
                // no pipe throws here and ends with an empty list.
                val url = arrData[1]
                val link = LinkPlay(url, label, quality)
                // The cookie is read from the WebView cookie store for the Drive host and becomes
                // an empty string when none is stored.
                link.cookie = CookieManager.getInstance().getCookie("https://drive.google.com") ?: ""
                // A subtitle from the caller takes precedence; otherwise the ttsurl track is used
                // and marked as xml.
                if (subtitle.isNotEmpty()) {
                    link.subtitle = subtitle
                } else {
                    link.subtitle = subtitleUrl
                    link.subtitleType = "xml"
                }
                links.add(link)
            }
            // The list is emitted whole only on full success. Any exception discards the links
            // built so far.
            emitter.onNext(links)
        } catch (e: Exception) {
            e.printStackTrace()
            emitter.onNext(emptyList())
        }
        // Reached after either branch, so subscribers always get one list followed by completion.
        emitter.onComplete()
    }

    fun notifySuccess(callback: LinkCallback, data: List<LinkPlay>) {
        callback.onLinksLoaded(data)
    }

    /**
     * The throwable is wrapped in an Exception before it is logged.
     */
    fun notifyError(throwable: Throwable) {
        Logger.logError(Exception(throwable))
    }

    @Throws(UnsupportedEncodingException::class)
    fun extractFmtStreamMap(data: String): String {
        // The first &-separated field starting with the key wins, and its value is URL-decoded.
        // For example, "a=1&fmt_stream_map=22%7Chttp…" gives "22|http…". With no such field the
        // result is "".
        for (splitData in data.split("&")) {
            if (splitData.startsWith("fmt_stream_map=")) {
                val withoutFmt = splitData.replace("fmt_stream_map=", "")
                return URLDecoder.decode(withoutFmt, "UTF-8")
            }
        }
        return ""
    }

    @Synchronized
    fun getApi(): DriveApi {
        if (!::api.isInitialized) {
            val builder = OkHttpClient.Builder()
            // Both interceptors are given the Drive host.
            builder.addInterceptor(HeaderInterceptor("https://drive.google.com"))
            builder.addInterceptor(RefererInterceptor("https://drive.google.com"))

            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
            builder.addInterceptor(loggingInterceptor)

            val retrofit = Retrofit.Builder()
                .baseUrl("https://drive.google.com")
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build()

            api = retrofit.create(DriveApi::class.java)
        }
        return api
    }

    @Throws(UnsupportedEncodingException::class)
    fun extractSubtitleUrl(data: String): String {
        // Finds the ttsurl field and decodes it, then reads the value after id= up to the next &.
        // It appends that value as v, plus a fixed track type and language. For example,
        // "…?id=abc&x=1" becomes "…?id=abc&x=1&v=abc&type=track&lang=id". Without ttsurl the
        // result is "".
        for (splitData in data.split("&")) {
            if (splitData.startsWith("ttsurl=")) {
                val encodedUrl = splitData.replace("ttsurl=", "")
                val url = URLDecoder.decode(encodedUrl, "UTF-8")
                val videoId = url.findMatch("(?<=id\\=)[^&]+")
                return url + "&v=" + videoId + "&type=track&lang=id"
            }
        }
        return ""
    }

    /**
     * The work runs on the IO scheduler and the result reaches the callback on the main thread.
     * Errors that escape buildLinks go to notifyError instead of the callback.
     */
    fun loadLinks(linkEmbed: String, label: String, subtitle: String, callback: LinkCallback) {
        Observable.create { emitter: ObservableEmitter<List<LinkPlay>> ->
            buildLinks(linkEmbed, label, subtitle, emitter)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { links -> notifySuccess(callback, links) },
                { throwable -> notifyError(throwable) }
            )
    }

    interface DriveApi {
        @GET("/get_video_info")
        fun getVideoInfo(@Query("docid") docId: String): Call<ResponseBody>
    }
}
