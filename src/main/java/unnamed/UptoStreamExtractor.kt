/*
 * Turns an embed link from one file host into playable links. enqueueSources runs loadSources on
 * the io scheduler and delivers the resulting list to the LinkCallback on the main thread.
 * loadSources takes a file code from the link and asks the host's source API for an encoded
 * sources string. It then has SourceDecoderService decode that string and maps each decoded source
 * to a LinkPlay. Because failures are logged and replaced with an empty list, the callback gets
 * exactly one list per request.
 */
package unnamed

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import xyz.vc.foxanime.model.LinkPlay

object UptoStreamExtractor {

    fun enqueueSources(linkEmbed: String, label: String, callback: LinkCallback) {
        Observable.create<List<LinkPlay>> { emitter ->
            this.loadSources(linkEmbed, label, emitter)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                deliverSources(callback, result)
            }, { error ->
                reportError(error)
            })
    }

    private fun deliverSources(callback: LinkCallback, result: List<LinkPlay>?) {
        callback.onLinks(result)
    }

    private fun reportError(error: Throwable) {
        Logger.log(Exception(error))
    }

    private fun loadSources(linkEmbed: String, label: String, emitter: Emitter<List<LinkPlay>>) {
        var link = linkEmbed
        try {
            // The rewritten link becomes the Referer on the returned links, while the source
            // request below still sends the original linkEmbed as its Referer.
            link = if (link.contains("uptobox")) link.replace("uptobox", "uptostream") else link
            // Uses the segment after "iframe/" when there is one; if that gives an empty string,
            // it uses the trailing run without "/", "&" or "=". Both ".../iframe/ab12/x" and
            // ".../ab12" give "ab12".
            val fileCode = link.findGroup("iframe\\/([^\\/]+)", 1).ifEmpty { link.findGroup("([^\\/&=]+)$", 1) }
            val data = api.fetchSources(fileCode, linkEmbed).execute().body()!!
            val sourcesStr = data.getJSONObject("data").getString("sources")
            val sources = SourceDecoderService.api.decodeSources(sourcesStr).execute().body()!!
            val links = mutableListOf<LinkPlay>()
            for (source in sources) {
                // A quality value that is not an integer throws here. The catch then discards
                // every link built so far and emits an empty list.
                links.add(LinkPlay(source.url, label, source.quality.toInt(), referer = link))
            }
            emitter.onNext(links)
        } catch (err: Exception) {
            Logger.log(err)
            emitter.onNext(emptyList())
        }
        emitter.onComplete()
    }

    private var apiInstance: UptoStreamApi? = null

    @get:Synchronized
    val api: UptoStreamApi get() {
        if (apiInstance == null) {
            val client = OkHttpClient.Builder().apply {
                addInterceptor(HeaderInterceptor("https://uptostream.com"))
                addInterceptor(RefererInterceptor("https://uptostream.com"))
                addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE })
            }

            apiInstance = Retrofit.Builder().apply {
                baseUrl("https://uptostream.com")
                // Only one converter is registered, so it alone must produce the JSONObject that
                // fetchSources returns.
                addConverterFactory(ClientFactory.create())
                addCallAdapterFactory(CallAdapterFactories.create())
                client(client.build())
            }.build().create(UptoStreamApi::class.java)
        }
        return apiInstance!!
    }

    interface UptoStreamApi {
        /**
         * The token=null query is fixed, and file_code is added to it on each call.
         */
        @GET("/api/streaming/source/get?token=null")
        fun fetchSources(@Query("file_code") fileCode: String, @Header("Referer") referer: String): Call<JSONObject>
    }
}
