package unnamed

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

object DoodExtractor {
    // region -- Retrofit API --
    interface DoodApi {
        @GET
        fun fetchWithReferer(@Url url: String, @Header("Referer") referer: String): Call<ResponseBody>

        @GET
        fun fetchPage(@Url url: String): Call<ResponseBody>
    }
    // endregion

    // region -- Retrofit Client --
    private var apiCache: DoodApi? = null

    /**
     * Synchronized so that concurrent callers build a single client and share it.
     */
    @Synchronized
    fun getApi(): DoodApi {
        if (apiCache == null) {
            val okClient = OkHttpClient.Builder()
            okClient.addInterceptor(HeaderInterceptor("https://dood.to"))
            okClient.addInterceptor(RefererInterceptor("https://dood.to"))

            val logger = HttpLoggingInterceptor()
            logger.setLevel(HttpLoggingInterceptor.Level.NONE)
            okClient.addInterceptor(logger)

            val adapter = Retrofit.Builder()
                .baseUrl("https://dood.to")
                .addConverterFactory(GsonConverterFactory.create())
                .client(okClient.build())
                .build()

            apiCache = adapter.create(DoodApi::class.java)
        }
        return apiCache!!
    }
    // endregion

    // region -- Internal functions --
    fun tokenizeUrl(host: String, token: String): String {
        // Ten random characters from this 62-character alphabet are appended to the host, followed
        // by the token and the current time in milliseconds as expiry.
        val list = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".toCharArray()
        val sb = StringBuilder()
        for (i in 0 until 10) {
            sb.append(list[Math.floor(Math.random() * 62).toInt()])
        }
        val now = System.currentTimeMillis()
        return host + sb + "?token=" + token + "&expiry=" + now
    }

    private fun loadLinks(
        link: String,
        label: String,
        isDub: Boolean,
        emitter: ObservableEmitter<List<LinkPlay>>
    ) {
        val links = ArrayList<LinkPlay>()
        try {
            val response = getApi().fetchPage(link).execute()
            val pageString = response.body()!!.string()
            // The player page links a pass_md5 path; its response body is the base of the stream
            // URL.
            val passMD5 = pageString.findMatch("\\/pass_md5[^\']+")
            Logger.debug("DOOD", passMD5)
            if (passMD5.isNotEmpty()) {
                val host = link.findMatch("https?:\\/\\/[^\\/]+")
                val url = host + passMD5
                val response = getApi().fetchWithReferer(url, link).execute()
                val body = response.body()!!.string()

                if (body.isNotEmpty() && body.startsWith("http")) {
                    // The token is the last path segment of the pass_md5 path.
                    val token = passMD5.findGroup("\\/([^\\/]+)\$", 1)
                    links.add(
                        LinkPlay(
                            label = label,
                            link = tokenizeUrl(body, token),
                            isDub = isDub,
                            referer = link,
                        )
                    )
                }
            }
        } catch (e: Exception) {
            Logger.error(e)
        }

        // onNext and onComplete always fire, emitting an empty list on any failure, so callers
        // always get exactly one result.
        emitter.onNext(links)
        emitter.onComplete()
    }
    // endregion

    // region -- Public API --
    fun extractLinks(
        link: String,
        label: String,
        referer: String,
        isDub: Boolean,
        callback: LinkCallback
    ) {
        // The page is fetched on the IO scheduler, and the callback runs on the Android main
        // thread; the referer argument is not used.
        Observable.create<List<LinkPlay>> { emitter -> loadLinks(link, label, isDub, emitter) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { links -> deliverLinks(callback, links) },
                { err -> reportError(err) }
            )
    }

    private fun deliverLinks(callback: LinkCallback, item: List<LinkPlay>) {
        callback.onLinksLoaded(item)
    }

    private fun reportError(e: Throwable) {
        Logger.error(Exception(e))
    }
    // endregion
}
