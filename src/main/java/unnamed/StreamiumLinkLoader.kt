/*
 * Turns a page link into playable links. It reads the fragment after '#', requests a JSON document
 * from the same host and keeps that document's file field. resolveLinks runs fetchPlayLinks on an
 * io thread and passes the resulting list to the callback on the Android main thread. A lazily
 * built Retrofit API, shared through the synchronized getApi, carries the request.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url
import xyz.vc.foxanime.model.LinkPlay

object StreamiumLinkLoader {
    interface StreamiumApi {
        @GET
        fun fetchPage(@Url url: String, @Header("Referer") referer: String): Call<ResponseBody>
    }

    private var api: StreamiumApi? = null

    fun resolveLinks(
        link: String,
        label: String,
        referer: String,
        callback: LinkCallback
    ) {
        // fetchPlayLinks catches its own exceptions and still emits, so a failed lookup reaches
        // the callback as an empty list rather than reaching logError.
        Observable
            .create<List<LinkPlay>> { fetchPlayLinks(link, label, it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { deliverLinks(callback, it) },
                { logError(it) })
    }

    private fun fetchPlayLinks(
        link: String,
        label: String,
        emitter: ObservableEmitter<List<LinkPlay>>
    ) {
        val links = ArrayList<LinkPlay>()
        try {
            // An empty fragment, meaning no '#' part at the end of the link, skips the request and
            // leaves the list empty.
            val fragment = link.findGroup("#(.+)$", 1)
            if (fragment.isNotEmpty()) {
                // For a link whose fragment is abc, the request goes to the base URL that
                // extractBaseUrl gives plus /gocdn.php?v=abc. The original link is sent as the
                // Referer.
                val apiUrl = link.extractBaseUrl() + "/gocdn.php?v=" + fragment
                val html = getApi()
                    .fetchPage(apiUrl, link)
                    .execute()
                    .body()!!
                // A null body, invalid JSON or a missing file key throws here and lands in the
                // catch, so no link is added.
                val json = JSONObject(html.string())
                val fileUrl = json.getString("file")
                // The quality is fixed at 720 and is not read from the response.
                links.add(LinkPlay(fileUrl, label, 720))
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
        // Exactly one list is emitted before completion, whether or not the lookup succeeded.
        emitter.onNext(links)
        emitter.onComplete()
    }

    private fun deliverLinks(
        callback: LinkCallback,
        links: List<LinkPlay>
    ) = callback.onLinksLoaded(links)

    private fun logError(e: Throwable) = Logger.logException(Exception(e))

    /**
     * Synchronized so that concurrent first calls build a single client. Later calls return the
     * cached instance.
     */
    @Synchronized
    fun getApi(): StreamiumApi {
        if (api == null) {
            val httpClient = OkHttpClient.Builder()
            httpClient.addInterceptor(HeaderInterceptor("https://streamium.xyz"))
            httpClient.addInterceptor(RefererInterceptor("https://streamium.xyz"))
            val logging = HttpLoggingInterceptor()
            // The logging interceptor is installed at level NONE, so it records nothing.
            logging.level = HttpLoggingInterceptor.Level.NONE

            httpClient.addInterceptor(logging)

            api = Retrofit.Builder()
                .baseUrl("https://streamium.xyz")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build()
                .create(StreamiumApi::class.java)
        }

        return api!!
    }
}
