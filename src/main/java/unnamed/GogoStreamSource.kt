package unnamed

import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import org.json.JSONObject

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

import xyz.vc.foxanime.model.LinkPlay

internal object GogoStreamSource {
    /**
     * Built lazily on first use; the lock keeps concurrent callers from building it twice.
     */
    private lateinit var api: GogoApi

    @Synchronized
    private fun getApi(): GogoApi {
        if (!::api.isInitialized) {
            val clientBuilder = OkHttpClient.Builder()
            clientBuilder.addInterceptor(HeaderInterceptor("https://gogo-stream.com"))
            clientBuilder.addInterceptor(RefererInterceptor("https://gogo-stream.com"))
            val loggingInterceptor = HttpLoggingInterceptor()
            // Level NONE keeps the logging interceptor in the chain while printing nothing.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE)
            clientBuilder.addInterceptor(loggingInterceptor)
            val retrofit = Retrofit.Builder()
                .baseUrl("https://gogo-stream.com")
                .addConverterFactory(GsonConverterFactory.create())
                .client(clientBuilder.build())
                .build()
            api = retrofit.create(GogoApi::class.java)
        }
        return api
    }

    fun loadLinks(linkEmbed: String, label: String, referer: String, callback: LinkCallback) {
        // The network work runs on the io scheduler and the callback runs on the main thread.
        Observable.create<MutableList<LinkPlay>> {
            fetchLinks(linkEmbed, referer, label, it)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { deliverLinks(callback, it) },
                { ignoreError(it) }
            )
    }

    private fun fetchLinks(linkEmbed: String, referer: String, label: String, emitter: ObservableEmitter<MutableList<LinkPlay>>) {
        try {
            // Everything after the "?" in the embed URL becomes the ajax query string.
            val id = linkEmbed.findGroup("\\?(.+)", 1)
            val ajaxLinkEmbed = "${linkEmbed.extractBaseUrl()}/ajax.php?$id&refer=$referer"
            val response = getApi().fetchAjax(ajaxLinkEmbed, linkEmbed).execute()
            val rawJson = response.body()!!.string()
            val json = JSONObject(rawJson)
            val items = json.getJSONArray("source")
            val list = mutableListOf<LinkPlay>()
            for (i in 0 until items.length()) {
                val item = items.getJSONObject(i)
                val link = item.getString("file")
                // Empty file entries are skipped, and every link is labelled 720.
                if (link.isNotEmpty()) {
                    list.add(
                        LinkPlay(
                            link,
                            label,
                            720,
                            referer = linkEmbed
                        )
                    )
                }
            }
            emitter.onNext(list)
            emitter.onComplete()
        } catch (e: Exception) {
            Logger.log(e)
        }
        // Also reached after an exception, so the stream completes without emitting.
        emitter.onComplete()
    }

    private fun deliverLinks(callback: LinkCallback, list: MutableList<LinkPlay>) {
        callback.onLinksLoaded(list)
    }

    private fun ignoreError(it: Throwable) {}

    interface GogoApi {
        @GET
        fun fetchAjax(@Url ajaxLink: String, @Header("Referer") referer: String) : Call<ResponseBody>
    }
}
