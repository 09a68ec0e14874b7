/*
 * Extracts playable links from a Vodstream embed page. loadLinks runs fetchLinks on the io
 * scheduler and hands the list to the callback on the main thread. fetchLinks reads the page
 * through a lazily built Retrofit client and parses the JSON array that follows 'sources:'. Each
 * entry becomes zero or more LinkPlay values: m3u8 playlists expand to one link per resolution,
 * goto.php HLS entries resolve to their final URL, and any other non-empty file is used as it
 * stands. An exception stops processing, and the links gathered up to that point are still
 * emitted.
 */
package unnamed

import android.annotation.SuppressLint

import java.util.regex.Pattern

import org.json.JSONArray

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

import xyz.vc.foxanime.model.LinkPlay

object VodstreamExtractor {
    /**
     * Cached client, created by getApi and read only under its lock.
     */
    private var api: VodstreamApi? = null

    /**
     * Synchronized on the object, so concurrent first callers build only one client.
     */
    @Synchronized
    fun getApi(): VodstreamApi {
        if (api == null) api = OkHttpClient.Builder().run {
            addInterceptor(HeaderInterceptor("https://embed.vodstream.xyz", false))
            addInterceptor(RefererInterceptor("https://embed.vodstream.xyz"))
            addInterceptor(HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.NONE
            })
            Retrofit.Builder()
                    .baseUrl("https://embed.vodstream.xyz")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(build())
                    .build()
                    .create(VodstreamApi::class.java)
        }
        return api!!
    }

    interface VodstreamApi {
        @GET
        fun fetchPage(
                @Url url: String,
                @Header("Referer") referer: String
        ): Call<ResponseBody>
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is not kept.
     */
    @SuppressLint("CheckResult")
    fun loadLinks(
            link: String,
            label: String,
            referer: String,
            isDub: Boolean,
            callback: LinkCallback
    ) {
        Observable.create<List<LinkPlay>> { emitter ->
            fetchLinks(link, referer, label, isDub, emitter)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ deliverResults(callback, it) }, { logError(it) })
    }

    private fun deliverResults(callback: LinkCallback, results: List<LinkPlay>) {
        callback.onLinksLoaded(results)
    }

    private fun logError(e: Throwable) {
        Logger.logException(Exception(e))
    }

    private fun fetchLinks(link: String, referer: String, label: String, isDub: Boolean, emitter: ObservableEmitter<List<LinkPlay>>) {
        val result = mutableListOf<LinkPlay>()
        try {
            // A missing body makes !! throw; the catch below then leaves the result empty.
            val response = getApi().fetchPage(link, referer).execute().body()!!
            val body = response.string()
            // The greedy '.+' lets the capture run to the last ']' it can reach, so the whole
            // array is taken even when entries contain brackets.
            val jsonData = body.findGroup("sources:\\s?(\\[.+\\])", 1)
            // Text that is not a valid JSON array throws JSONException, which the catch below
            // handles.
            val links = JSONArray(jsonData)
            Logger.log("VODSTREAM", links.toString())
            for (i in 0 until links.length()) {
                val `object` = links.getJSONObject(i)
                // getString throws when an entry lacks "file" or "type", which also drops every
                // later entry.
                val file = `object`.getString("file")
                val type = `object`.getString("type")
                // The branches are tried in order, so a URL containing m3u8 takes the first branch
                // even when its type is hls or it also contains goto.php.
                when {
                    file.contains("m3u8") -> {
                        val src =
                                if (file.contains("openstream")) {
                                    file.fetchUrlText()
                                } else {
                                    getApi().fetchPage(file, link).run {
                                        ResponseUtils.readBody(this)
                                    }
                                }
                        val pattern = "#EXT-X-STREAM-INF.+RESOLUTION=\\d+x(\\d+).*\\n(.+)"
                        val matcher = Pattern.compile(pattern).matcher(src)
                        while (matcher.find()) {
                            // The height is digits only, so toInt throws only if the value
                            // overflows Int.
                            val quality = matcher.group(1)!!.toInt()
                            val url = matcher.group(2)!!
                            if (url.isNotEmpty())
                                // Unlike the other branches, no referer, isDub, range or isHls is
                                // passed here.
                                result += LinkPlay(link = url, label = label, quality = quality)
                        }
                    }
                    file.contains("goto.php") && type == "hls" -> {
                        // The request is executed, and the URL of the final request in the raw
                        // response is kept, which is the target once redirects have been followed.
                        val redirect = getApi().fetchPage(file, link)
                                .execute()
                                .raw()
                                .request()
                                .url()
                                .url()
                                .toString()
                        if (redirect.isNotEmpty()) {
                            // Quality is fixed at 720, and isHls is always true here because this
                            // branch requires type hls.
                            result += LinkPlay(link = redirect, label = label, quality = 720, referer = link, isDub = isDub, range = "bytes=0-", isHls = type == "hls")
                        }
                    }
                    // Any other non-empty file is passed through with quality fixed at 720, and
                    // isHls follows the declared type; entries with an empty file add nothing.
                    file.isNotEmpty() -> {
                        result += LinkPlay(link = file, label = label, quality = 720, referer = link, isDub = isDub, range = "bytes=0-", isHls = type == "hls")
                    }
                }
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
        // Reached after success or a caught exception, so the callback gets whatever links were
        // gathered, possibly none.
        emitter.onNext(result)
        emitter.onComplete()
    }
}
