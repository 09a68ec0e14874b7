/*
 * Fetches a video page through a lazily created Retrofit client, extracts the sources array from
 * the page script, rewrites its bare keys as quoted JSON and checks that the result parses. The
 * work runs on an IO thread. The resulting list reaches the callback on the Android main thread,
 * and an empty list reaches it on failure.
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

object SuperVideoSource {

    private lateinit var api: SuperVideoApi

    /**
     * Synchronized lazy setup. The first call builds the client with the header, referer and
     * silent logging interceptors, and later calls reuse it.
     */
    @Synchronized
    fun getApi(): SuperVideoApi {
        if (!this::api.isInitialized) {
            val clientBuilder = OkHttpClient.Builder()
            clientBuilder.addInterceptor(HeaderInterceptor("https://supervideo.tv"))
            clientBuilder.addInterceptor(RefererInterceptor("https://supervideo.tv"))
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
            clientBuilder.addInterceptor(loggingInterceptor)
            val client = clientBuilder.build()
            val builder = Retrofit.Builder()
                .baseUrl("https://supervideo.tv")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
            val retrofit = builder.build()
            api = retrofit.create(SuperVideoApi::class.java)
        }
        return api
    }

    fun loadSources(link: String, label: String, callback: LinkCallback) {
        // On any failure the exception is logged and an empty list is emitted, so the callback is
        // still called.
        Observable.create { emitter: ObservableEmitter<List<LinkPlay>> ->
            try {
                // A missing body fails at the non-null assertion and is logged.
                val result = getApi().getPage(link).execute()
                val document = result.body()!!.string()

                // Group 1 runs from '[' to the last ']' before any later '[', so the captured
                // array cannot contain nested brackets.
                var jsonSources = document.findGroup("sources:(\\[[^\\[]+\\])", 1)
                // Quotes the bare keys so JSONArray accepts them: {file:"a.mp4",label:"720p"}
                // becomes {"file":"a.mp4","label":"720p"}. Every occurrence is replaced, including
                // any inside values.
                jsonSources = jsonSources.replace("file:", "\"file\":")
                jsonSources = jsonSources.replace("label:", "\"label\":")

                // Malformed sources throw here; the parsed array itself is not used.
                JSONArray(jsonSources)
                val links: MutableList<LinkPlay> = ArrayList()

                emitter.onNext(links)
            } catch (exception: Exception) {
                Logger.logException(exception)
                emitter.onNext(emptyList())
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

    interface SuperVideoApi {
        @GET
        fun getPage(@Url url: String?): Call<ResponseBody>
    }
}
