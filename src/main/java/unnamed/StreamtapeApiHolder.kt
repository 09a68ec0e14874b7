/*
 * Resolves a video host page into one playable link. getApi lazily builds a single Retrofit client
 * with that host's base address, header and referer interceptors. loadLinks fetches the page on
 * the io scheduler with the caller's Referer, finds the script expression that sets an element's
 * innerHTML, evaluates it with Duktape, and rebuilds a get_video address from its query string.
 * The list is delivered on the Android main thread.
 */
package unnamed

import com.squareup.duktape.Duktape
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url
import xyz.vc.foxanime.model.LinkPlay

object StreamtapeApiHolder {

    private lateinit var api: StreamtapeApi

    @Synchronized
    fun getApi(): StreamtapeApi {
        if (!::api.isInitialized) {
            val clientBuilder = OkHttpClient.Builder()
            clientBuilder.addInterceptor(HeaderInterceptor("https://streamtape.xyz"))
            clientBuilder.addInterceptor(RefererInterceptor(url = "https://streamtape.xyz"))
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
            clientBuilder.addInterceptor(loggingInterceptor)
            api =
                Retrofit.Builder().baseUrl("https://streamtape.xyz").addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(clientBuilder.build()).build().create(StreamtapeApi::class.java)
        }
        return api
    }

    fun loadLinks(link: String, label: String, referer: String, isDub: Boolean, callback: LinkCallback) {
        Observable.create<List<LinkPlay>>({ emitter ->
            val links = mutableListOf<LinkPlay>()
            try {
                val response = this@StreamtapeApiHolder.getApi()
                    .getPage(link, referer).execute()
                // The address of the final request after any redirects, not the link passed in,
                // supplies both the base for the new URL and the Referer of the result.
                val domain = response.raw().request().url().toString()
                val base = domain.extractBaseUrl()
                val document = response.body()!!.string()
                val element = document.findGroup("getElementById[^r]+\\.innerHTML\\s?=\\s?([^;]+)", 1)
                if (element.isNotEmpty()) {
                    // the page assembles the link in script; evaluate it to obtain the URL
                    val url = Duktape.create().use { it.evaluate(element) } as String
                    // The capture takes everything after the first ?. For example, a result ending
                    // in ?id=9&t=x becomes base/get_video?id=9&t=x&stream=1.
                    val value = url.findGroup("\\?(.+)", 1)
                    if (value.isNotEmpty()) {
                        val finalUrl = "$base/get_video?$value&stream=1"
                        val playLink = LinkPlay(link = finalUrl,label = label,referer = domain)
                        links.add(playLink)

                    }
                }
            } catch (exception: Exception) {
                Logger.log(exception)
            }
            // Unlike the blogger holder, the list is emitted even after a failure, so the callback
            // still runs, with an empty list when nothing matched or a step threw.
            emitter.onNext(links)
            emitter.onComplete()
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ linkList -> callback.onLinksLoaded(linkList) }, { throwable -> Logger.log(Exception(throwable)) })
    }

    interface StreamtapeApi {

        @GET
        fun getPage(@Url url: String, @Header("Referer") referer: String): Call<ResponseBody>
    }
}
