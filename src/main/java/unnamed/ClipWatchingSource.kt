/*
 * Loads a hosting page, extracts the sources array embedded in its script and turns each entry
 * into a playable link. A lazily built Retrofit client from getApi makes the request on an IO
 * thread, and the list is delivered to the callback on the Android main thread. Each link keeps
 * the original label and uses the page URL as its referer.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url
import xyz.vc.foxanime.model.LinkPlay

object ClipWatchingSource {

    private lateinit var api: ClipWatchingApi

    /**
     * Synchronized so that concurrent first calls build only one client; later calls reuse the
     * cached one.
     */
    @Synchronized
    fun getApi(): ClipWatchingApi {
        if (!this::api.isInitialized) {
            val clientBuilder = OkHttpClient.Builder()
            clientBuilder.addInterceptor(HeaderInterceptor("https://clipwatching.com"))
            clientBuilder.addInterceptor(RefererInterceptor("https://clipwatching.com"))
            val loggingInterceptor = HttpLoggingInterceptor()
            // The logging interceptor is added but set to NONE, so nothing is logged.
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
            clientBuilder.addInterceptor(loggingInterceptor)
            val client = clientBuilder.build()
            val builder = Retrofit.Builder()
                .baseUrl("https://clipwatching.com")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
            val retrofit = builder.build()
            api = retrofit.create(ClipWatchingApi::class.java)
        }
        return api
    }

    fun loadSources(originalLink: LinkPlay, callback: LinkCallback) {
        Observable.create { emitter: ObservableEmitter<List<LinkPlay>> ->
            try {
                val url: String = originalLink.link
                val label = originalLink.label
                val result = getApi().getPage(url).execute()
                val document = result.body()!!.string()

                // Because .+ is greedy, group 1 runs from the first '[' after 'sources: ' to the
                // last ']' on that line.
                val video = document.findGroup("sources: (\\[.+\\])", 1, "")
                val jsonVideo = JSONArray(video)

                val links: MutableList<LinkPlay> = ArrayList()
                for (i in 0 until jsonVideo.length()) {
                    val source = jsonVideo.getJSONObject(i)
                    val src = source.getString("src")
                    links.add(LinkPlay(src, label, referer = url))
                }
                emitter.onNext(links)
            } catch (exception: Exception) {
                // On any failure, such as a null body or an entry without src, nothing is emitted
                // before onComplete, so the callback is not called.
                Logger.logException(exception)
            }
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ results: List<LinkPlay> ->
                callback.onLinksLoaded(results)
            }, { exception: Throwable ->
                Logger.logException(Exception(exception))
            })
    }

    interface ClipWatchingApi {
        @GET
        fun getPage(@Url url: String?): Call<ResponseBody>
    }
}
