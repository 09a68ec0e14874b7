/*
 * Turns a playdrive page link into direct video file links. fetchLinks runs loadLinks on the io
 * scheduler and hands the list to the callback on the main thread. loadLinks fetches the page with
 * the original referer, finds the packed player script, unpacks it, reads the sources array and
 * builds one LinkPlay per entry. Any exception is logged, and whatever links were built before it
 * are still emitted, so the callback gets a possibly empty list instead of an error.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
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

object PlayDriveLinks {
    private var api: Api? = null

    interface Api {
        @GET
        fun fetchPage(@Url url: String, @Header("Referer") referer: String): Call<ResponseBody>
    }

    fun fetchLinks(originalLink: LinkPlay, callback: LinkCallback) {
        Observable.create(ObservableOnSubscribe<List<LinkPlay>> { emitter ->
            loadLinks(originalLink, emitter)
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { links -> deliverLinks(callback, links) },
                { error -> reportError(error) }
            )
    }

    private fun loadLinks(originalLink: LinkPlay, emitter: ObservableEmitter<List<LinkPlay>>) {
        val result = ArrayList<LinkPlay>()

        try {
            val videoUrl = originalLink.link
            val originalLabel = originalLink.label
            val response = api().fetchPage(videoUrl, originalLink.referer).execute()
            // A null body throws here and is caught below, ending in an empty result.
            val body = response.body()!!
            // the page carries the player setup as a packed eval(function(...)) script
            val packedBlock = body.string().findMatch("eval\\(function\\(.+")

            // An empty match skips parsing and leaves the result empty.
            if (packedBlock.isNotEmpty()) {
                val unpacked = PackedScriptUnpacker(packedBlock).unpack()
                if (unpacked.isNotEmpty()) {
                    // Group 1 captures the bracketed array text after "sources:" for JSONArray to
                    // parse.
                    val sourcesJson = unpacked.findGroup("sources:(\\[[^\\]]+\\])", 1)
                    val sources = JSONArray(sourcesJson)
                    val count = sources.length()
                    for (i in 0 until count) {
                        val source = sources.getJSONObject(i)
                        var fileUrl = source.getString("file")
                        val labelRaw = source.getString("label")
                        // The label goes through parseIntOr with 480 as the fallback.
                        val quality = labelRaw.parseIntOr(480)

                        // Relative paths get the page's base, e.g. "/v/a.mp4" becomes
                        // videoUrl.extractBaseUrl() + "/v/a.mp4".
                        if (fileUrl.startsWith("/")) {
                            fileUrl = videoUrl.extractBaseUrl() + fileUrl
                        }

                        // Each link keeps the original label, sets the page URL as its referer and
                        // asks for the range from byte zero.
                        val newLink = LinkPlay(
                            link = fileUrl,
                            label = originalLabel,
                            quality = quality,
                            referer = videoUrl,
                            range = "bytes=0-"
                        )
                        result.add(newLink)
                    }
                }
            }
        } catch (e: Exception) {
            Logger.log(e)
        }

        // Emitted after the catch, so failures still complete the stream with the links gathered.
        emitter.onNext(result)
        emitter.onComplete()
    }

    private fun deliverLinks(callback: LinkCallback, links: List<LinkPlay>) {
        callback.onLinksLoaded(links)
    }

    private fun reportError(error: Throwable) {
        Logger.log(Exception(error))
    }

    /**
     * Builds the playdrive service once under the lock and returns the cached one afterwards.
     */
    @Synchronized
    fun api(): Api {
        api?.let { return it }

        val builder = OkHttpClient.Builder()
        builder.addInterceptor(HeaderInterceptor("https://playdrive.xyz"))
        builder.addInterceptor(RefererInterceptor("https://playdrive.xyz"))
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.NONE
        builder.addInterceptor(logging)

        val retrofit = Retrofit.Builder()
            .baseUrl("https://playdrive.xyz")
            .addConverterFactory(GsonConverterFactory.create())
            .client(builder.build())
            .build()

        val newApi = retrofit.create(Api::class.java)
        api = newApi
        return newApi
    }
}
