/*
 * Resolves playable HLS variant links from an embed link and passes them to a LinkCallback on the
 * main thread. fetchLinks builds a /play/ URL from the embed id, fetches it with the embed link as
 * Referer, unpacks the packed script in the page and reads its sources array. For each m3u8 file
 * it downloads the playlist and turns each stream entry into a LinkPlay whose quality is the
 * stream height. Network work runs on the io scheduler, failures are logged, and the links
 * gathered so far are still emitted.
 */
package unnamed

import android.annotation.SuppressLint
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONArray
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url
import xyz.vc.foxanime.model.LinkPlay
import java.util.regex.Pattern

object StreamSbLinkSource {
    interface StreamSbApi {
        @GET
        fun fetchPage(@Url url: String, @Header("Referer") referer: String): Call<ResponseBody>
    }

    /**
     * Built on the first getApi call and reused after that.
     */
    var cachedApi: StreamSbApi? = null

    /**
     * Synchronized so that concurrent first calls build only one client.
     */
    @Synchronized
    fun getApi(): StreamSbApi {
        if (cachedApi == null) {
            val client = okhttp3.OkHttpClient.Builder()
            client.addInterceptor(HeaderInterceptor("https://streamsb.net"))
            client.addInterceptor(RefererInterceptor("https://streamsb.net"))
            val loggingInterceptor = HttpLoggingInterceptor()
            // Level NONE makes the logging interceptor log nothing.
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
            client.addInterceptor(loggingInterceptor)
            cachedApi = Retrofit.Builder()
                .baseUrl("https://streamsb.net")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client.build())
                .build()
                .create(StreamSbApi::class.java)
        }
        return cachedApi!!
    }

    @SuppressLint("CheckResult")
    fun fetchLinks(link: String, label: String, referer: String, callback: LinkCallback) {
        Observable.create(ObservableOnSubscribe<List<LinkPlay>> { emitter ->
            val linkPlays = ArrayList<LinkPlay>()
            try {
                // The regex stops at '.' or '-', so a link ending in "embed-abc123.html" gives
                // "abc123".
                val id = link.findGroup("embed-([^\\.-]+)", 1)
                val baseUrl = link.extractBaseUrl()
                // With base URL B and id abc123, this gives B/play/abc123?auto=1&referer=&.
                val playableUrl = baseUrl + "/play/" + id + "?auto=1&referer=&"
                val response = getApi().fetchPage(playableUrl, link).execute()
                // body()!! throws on an error response with no body, and the catch below logs it.
                val html = response.body()!!.string()
                val scriptText = html.findMatch("eval\\(function\\(.+")
                // When no packed script is matched, nothing is added and an empty list is emitted.
                if (scriptText.isNotEmpty()) {
                    val unpacker = PackedScriptUnpacker(scriptText)
                    val unpacked = unpacker.unpack()
                    val sources = unpacked.findGroup("sources:(\\[[^\\]]+\\])", 1)
                    // The unpacked sources literal has unquoted file keys, so quoting them lets
                    // JSONArray parse it; for example [{file:"x.m3u8"}] becomes
                    // [{"file":"x.m3u8"}].
                    val sourcesJson = sources.replace("file:", "\"file\":")
                    val sourcesArray = JSONArray(sourcesJson)
                    for (i in 0 until sourcesArray.length()) {
                        val srcObj = sourcesArray.getJSONObject(i)
                        val file = srcObj.getString("file")
                        if (!file.contains("m3u8")) continue
                        val playlist = ResponseUtils.readBody(getApi().fetchPage(file, link))
                        // Group 1 is the height after the x in RESOLUTION and group 2 is the next
                        // line; RESOLUTION=1280x720 followed by "720.m3u8" gives quality 720 for
                        // that URI.
                        val pattern = Pattern.compile("#EXT-X-STREAM-INF.+RESOLUTION=\\d+x(\\d+).*\\n(.+)")
                        val matcher = pattern.matcher(playlist)
                        while (matcher.find()) {
                            val quality = Integer.parseInt(matcher.group(1))
                            val linkUrl = matcher.group(2)
                            // Each LinkPlay carries the embed link as its referer.
                            linkPlays.add(LinkPlay(linkUrl, label, quality, referer = link))
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.logException(e)
            }
            // Reached after success or a caught failure, so the callback gets a full, partial or
            // empty list.
            emitter.onNext(linkPlays)
            emitter.onComplete()
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result -> callback.onLinksLoaded(result) }, { error -> Logger.logException(Exception(error)) })
    }
}
