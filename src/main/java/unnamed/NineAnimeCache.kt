/*
 * Gets playable video file URLs from a playtube.ws player page. getApi lazily builds one Retrofit
 * client whose OkHttp stack adds header and referer interceptors. loadLinks runs fetchLinks on an
 * IO thread through RxJava and passes the result to the callback on the Android main thread.
 * fetchLinks finds the packed eval script in the page, unpacks it, rewrites its sources array as
 * JSON and makes one LinkPlay per file, carrying over the original label.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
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

object NineAnimeCache {

    private lateinit var api: Api

    /**
     * Synchronized so that two threads cannot both build the client; once built, every call
     * returns the same instance.
     */
    @Synchronized
    fun getApi(): Api {
        if (!this::api.isInitialized) {
            with(OkHttpClient.Builder()) {
                addInterceptor(HeaderInterceptor("https://playtube.ws"))
                addInterceptor(RefererInterceptor("https://playtube.ws"))
                addInterceptor(HttpLoggingInterceptor().apply {
                    // Level NONE means this interceptor logs nothing.
                    level = HttpLoggingInterceptor.Level.NONE
                })
                api = Retrofit.Builder()
                    .baseUrl("https://playtube.ws")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(build())
                    .build().create(Api::class.java)
            }
        }
        return api
    }

    fun loadLinks(originalLink: LinkPlay, callback: LinkCallback) {

        Observable.create<List<LinkPlay>> {
            fetchLinks(originalLink, it)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                deliverLinks(callback, it)
            }, {
                logError(it)
            })
    }

    private fun fetchLinks(
        originalLink: LinkPlay,
        emitter: ObservableEmitter<List<LinkPlay>>
    ) {
        val links = mutableListOf<LinkPlay>()
        try {
            val url = originalLink.link
            val label = originalLink.label
            // Sends the link's referer as a header. A null body throws at !!, the catch below logs
            // it, and an empty list is emitted.
            val html = getApi().fetchPlayerPage(url, originalLink.referer).execute().body()!!.string()
            val packedScript = html.findMatch("eval\\(function\\(.+")
            if (packedScript.isNotEmpty()) {
                val unpacked = PackedScriptUnpacker(packedScript).unpack()
                if (unpacked.isNotEmpty()) {
                    // The sources array is a JavaScript literal with unquoted keys, so quoting
                    // file: turns [{file:"a.m3u8"}] into [{"file":"a.m3u8"}], which JSONArray can
                    // parse. If any other key is unquoted, parsing throws and the list stays
                    // empty.
                    val jsonStr = unpacked.findGroup("sources:(\\[[^\\]]+\\])", 1)
                        .replace("file:", "\"file\":")
                    val jsonArray = JSONArray(jsonStr)
                    for (i in 0 until jsonArray.length()) {
                        val file = jsonArray.getJSONObject(i).getString("file")
                        links.add(LinkPlay(file, label))
                    }
                }
            }
        } catch (e: Exception) {
            Logger.error(e)
        }

        // These calls run after any caught exception too, so the callback still receives a list,
        // possibly empty. logError handles only errors that escape fetchLinks.
        emitter.onNext(links)
        emitter.onComplete()
    }

    private fun deliverLinks(callback: LinkCallback, links: List<LinkPlay>) {
        callback.onLinksLoaded(links = links)
    }

    private fun logError(error: Throwable?) {
        Logger.error(Exception(error))
    }

    interface Api {
        @GET
        fun fetchPlayerPage(@Url url: String, @Header("Referer") referer: String): Call<ResponseBody>
    }
}
