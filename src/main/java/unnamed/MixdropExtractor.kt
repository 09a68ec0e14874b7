/*
 * Resolves a Mixdrop embed page into a direct video link. fetchLinks starts an RxJava stream on
 * the io scheduler that calls emitSource, which downloads the page with the lazily built Retrofit
 * service, unpacks the packed eval script and reads its wurl value, emitting at most one LinkPlay
 * before completing. Results reach the callback on the Android main thread.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url
import xyz.vc.foxanime.model.LinkPlay

object MixdropExtractor {

    private lateinit var api: Api

    /**
     * The synchronized getter stops two first callers from each building a client; once api is
     * set, the same instance is reused.
     */
    @get:Synchronized
    val service: Api
        get() {
            if (!::api.isInitialized) {
                val client = OkHttpClient.Builder()
                    .addInterceptor(HeaderInterceptor("https://mixdrop.co"))
                    .addInterceptor(RefererInterceptor("https://mixdrop.co"))

                val logging = HttpLoggingInterceptor()
                // The logging interceptor is attached but set to NONE, so it records nothing.
                logging.level = HttpLoggingInterceptor.Level.NONE

                client.addInterceptor(logging)
                // The base URL is fixed, while fetchEmbed's @Url parameter receives each full
                // embed link.
                val retrofit = Retrofit.Builder()
                    .baseUrl("https://mixdrop.co")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client.build())
                    .build()

                api = retrofit.create(Api::class.java)
            }
            return api
        }

    private fun emitSource(
        linkEmbed: String,
        label: String,
        emitter: ObservableEmitter<List<LinkPlay>>,
    ) {
        try {
            val response = service.fetchEmbed(linkEmbed).execute().body()
            // The pattern captures from "eval(" to the end of that line, since . stops at line
            // breaks; an empty result skips unpacking.
            val evalScript = response!!.string().findMatch(
                "eval\\(.+"
            )
            if (evalScript.isNotEmpty()) {
                val dataUnpack = PackedScriptUnpacker(evalScript).unpack()
                if (dataUnpack.isNotEmpty()) {

                    // Group 1 is the value of wurl=" up to the next double quote.
                    var link = dataUnpack.findGroup(
                        "wurl=\\\"([^\\\"]+)",
                        1,
                        ""
                    )

                    if (link.startsWith("//")) {
                        link = "https:$link"
                    }

                    if (link.isNotEmpty()) {
                        emitter.onNext(
                            listOf(
                                LinkPlay(
                                    link = link,
                                    label = label,
                                    referer = linkEmbed
                                )
                            )
                        )
                    }
                }
            }
        }
        catch (e: Exception) {
            Logger.log(e)
        }
        // Completion is sent even after a caught failure, so the stream ends without any link and
        // the callback is simply not called.
        emitter.onComplete()
    }

    interface Api {
        @GET
        fun fetchEmbed(@Url url: String): Call<ResponseBody>
    }

    fun fetchLinks(
        linkEmbed: String,
        label: String,
        callback: LinkCallback,
    ) {
        // If nothing arrives within 30 s the stream errors, and that error is only logged.
        // Links reach the callback on the main thread.
        Observable.create { emitter: ObservableEmitter<List<LinkPlay>> ->
            emitSource(linkEmbed, label, emitter)
        }.timeout(30, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { links ->
                    callback.onLinksLoaded(
                        links
                    )
                },
                { e -> Logger.log(Exception(e)) })
    }
}
