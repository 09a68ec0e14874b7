/*
 * Extracts one playable link from a Jetload page. loadLinks runs fetchLinks on the RxJava io
 * scheduler and hands the resulting list to the callback on the Android main thread. fetchLinks
 * downloads the page through a lazily built Retrofit client, takes the URL captured after
 * 'x_source' and emits a list holding at most one LinkPlay. Exceptions inside fetchLinks are
 * logged, and the list is still emitted, empty.
 */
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

object JetloadExtractor {
    /**
     * Cached client, created by getApi and read only under its lock.
     */
    private var api: JetloadApi? = null

    /**
     * Synchronized on the object, so concurrent first callers build only one client.
     */
    @Synchronized
    fun getApi(): JetloadApi {
        if (api == null) api = OkHttpClient.Builder().run {
            addInterceptor(HeaderInterceptor("https://jetload.net"))
            addInterceptor(RefererInterceptor("https://jetload.net"))
            addInterceptor(HttpLoggingInterceptor().apply {
                // Level NONE, so this interceptor logs nothing.
                level = HttpLoggingInterceptor.Level.NONE
            })
            Retrofit.Builder()
                    .baseUrl("https://jetload.net")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(build())
                    .build()
                    .create(JetloadApi::class.java)
        }
        // Non-null here because the branch above assigns it under the same lock.
        return api!!
    }

    interface JetloadApi {
        @GET
        fun fetchPage(
                @Url url: String,
                @Header("Referer") referer: String
        ): Call<ResponseBody>
    }

    fun loadLinks(
            originalLink: LinkPlay,
            callback: LinkCallback
    ) {
        // fetchLinks emits one list and completes, so the callback is invoked at most once per
        // call.
        Observable.create<List<LinkPlay>> { emitter ->
            fetchLinks(originalLink, emitter)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ deliverResults(callback, it) }, { logError(it) })
    }

    private fun deliverResults(
            callback: LinkCallback,
            results: List<LinkPlay>
    ) {
        callback.onLinksLoaded(results)
    }

    private fun logError(e: Throwable) {
        // Wrapped in a new Exception before logging.
        Logger.logException(Exception(e))
    }

    private fun fetchLinks(
            originalLink: LinkPlay,
            emitter: ObservableEmitter<List<LinkPlay>>
    ) {
        val result = mutableListOf<LinkPlay>()
        try {
            val url = originalLink.link
            val label = originalLink.label
            val response = getApi()
                    .fetchPage(url, originalLink.referer).execute().body()!!
            val body = response.string()
            val highestLink = body.findGroup(
                    regex = "x_source[^']+'(http[^']+)",
                    group = 1
            )
            // The page URL becomes the referer of the new link, and the label is carried over.
            if (highestLink.isNotEmpty()) result += LinkPlay(link = highestLink, label = label, referer = url)
        } catch (e: Exception) {
            Logger.logException(e)
        }
        // Reached after success or a caught exception, so the callback receives a list, possibly
        // empty.
        emitter.onNext(result)
        emitter.onComplete()
    }
}
