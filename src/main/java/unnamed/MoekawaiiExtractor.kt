/*
 * Extracts playable HLS stream links from an embed page and hands them to a LinkCallback on the
 * main thread. loadLinks runs emitLinks on the IO scheduler. emitLinks fetches the embed page
 * through the lazily built Retrofit Api, pulls the sources array out of the page script, rewrites
 * it into valid JSON, and for each HLS m3u8 source downloads the master playlist and turns every
 * variant into a LinkPlay. Each such source emits its own list, so the callback may run several
 * times or not at all.
 */
package unnamed

import java.util.regex.Pattern

import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import org.json.JSONArray

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.ObservableEmitter
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import xyz.vc.foxanime.model.LinkPlay

object MoekawaiiExtractor {
    private const val DOMAIN = "https://moekawaii.stream"

    lateinit var api: Api

    /**
     * Synchronized so that concurrent first callers build the client and Api only once; later
     * calls return the cached instance.
     */
    @Synchronized
    fun getInstance(): Api {
        if (!::api.isInitialized) {
            val builderClient = OkHttpClient.Builder()
            builderClient.addInterceptor(HeaderInterceptor(DOMAIN))
            builderClient.addInterceptor(RefererInterceptor(DOMAIN))
            val interceptor = HttpLoggingInterceptor()
            interceptor.level = HttpLoggingInterceptor.Level.NONE
            builderClient.addInterceptor(interceptor)
            api = Retrofit.Builder()
                .baseUrl(DOMAIN)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builderClient.build())
                .build()
                .create(Api::class.java)
        }
        return api
    }

    /**
     * reportError is reached only for errors thrown outside the try block in emitLinks, because
     * emitLinks catches its own exceptions and then completes normally.
     */
    fun loadLinks(linkEmbed: String, label: String, subtitle: String, referer: String, callback: LinkCallback) {
        Observable.create { emitter: ObservableEmitter<List<LinkPlay>> ->
            emitLinks(linkEmbed, referer, label, emitter)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ links: List<LinkPlay> ->
                deliverResult(callback, links)
            }) { throwable: Throwable ->
                reportError(
                    throwable
                )
            }
    }

    private fun emitLinks(linkEmbed: String, referer: String?, label: String, emitter: ObservableEmitter<List<LinkPlay>>) {
        try {
            // The embed request sends the caller's referer header; a null body throws through !!,
            // which is caught below, so the stream ends with no links.
            val responseEmbed = getInstance().fetchEmbed(linkEmbed, referer).execute().body()!!
            val embedPage: String = responseEmbed.string()
            // Group 1 runs from the first '[' after "sources" to the last ']' on that line,
            // because .+ is greedy and does not cross newlines; e.g. sources:
            // [{file:'a.m3u8',label:'hls'},] yields [{file:'a.m3u8',label:'hls'},].
            var jsonSource: String = embedPage.findGroup("sources[^\\[]+(\\[.+\\])", 1)
            // These replacements turn the script literal into JSON: they drop a trailing comma
            // before ']', swap single quotes for double quotes, and quote the file, type and label
            // keys, so the example becomes [{"file":"a.m3u8","label":"hls"}].
            jsonSource = jsonSource.replace(",]", "]")
            jsonSource = jsonSource.replace("'", "\"")
            jsonSource = jsonSource.replace("file:", "\"file\":")
            jsonSource = jsonSource.replace("type:", "\"type\":")
            jsonSource = jsonSource.replace("label:", "\"label\":")
            val videoSources = JSONArray(jsonSource)
            for (j in 0 until videoSources.length()) {
                val sourceObj = videoSources.getJSONObject(j)
                val file = sourceObj.getString("file")
                val labelFile = sourceObj.getString("label")
                // Only sources whose URL contains m3u8 and whose label contains hls are expanded;
                // all other sources are skipped without any output.
                if (file.contains("m3u8")) {
                    if (labelFile.contains("hls")) {
                        val playlistResp = getInstance().fetchPlaylist(file).execute().body()!!
                        val playlist: String = playlistResp.string()
                        // Group 1 is the height from RESOLUTION=WxH and group 2 is the URI on the
                        // following line, e.g. RESOLUTION=1280x720 gives quality 720.
                        val matcher = Pattern.compile("#EXT-X-STREAM-INF.+RESOLUTION=\\d+x(\\d+).*\\n(.+)")
                            .matcher(playlist)
                        val links: MutableList<LinkPlay> = ArrayList()
                        while (matcher.find()) {
                            val filePlayM3u8 = matcher.group(2)
                            val quality = matcher.group(1)
                            // Every link carries the label passed to loadLinks, not the source's
                            // own labelFile.
                            links.add(LinkPlay(filePlayM3u8!!, label, quality!!.toInt()))
                        }
                        // This emits once per HLS source, even when no variant matched; in that
                        // case the list is empty.
                        emitter.onNext(links)
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure, such as a missing sources array or bad JSON, is only printed, and lists
            // already emitted stay delivered.
            e.printStackTrace()
        }
        // Completion is signalled even after a failure, so the subscriber never sees an error
        // raised inside this method.
        emitter.onComplete()
    }

    private fun deliverResult(callback: LinkCallback, links: List<LinkPlay>) {
        callback.onLinksLoaded(links)
    }

    private fun reportError(throwable: Throwable) {
        Logger.error(Exception(throwable))
    }

    interface Api {
        @GET
        fun fetchEmbed(
            @Url url: String?,
            @Header("Referer") referer: String?,
        ): Call<ResponseBody>

        @GET
        fun fetchPlaylist(@Url url: String?): Call<ResponseBody>
    }
}
