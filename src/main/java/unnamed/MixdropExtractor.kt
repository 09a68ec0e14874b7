package unnamed

import java.util.concurrent.TimeUnit
import okhttp3.logging.HttpLoggingInterceptor
import xyz.vc.foxanime.model.LinkPlay

object MixdropExtractor {

    private lateinit var api: Api

    /**
     * Synchronized so that concurrent first calls build only one client and one Api.
     */
    @get:Synchronized
    val service: Api
        get() {
            if (!::api.isInitialized) {
                val client = OkHttpClient.Builder()
                    .addInterceptor(HeaderInterceptor("https://mixdrop.co"))
                    .addInterceptor(RefererInterceptor("https://mixdrop.co"))

                val logging = HttpLoggingInterceptor()
                // At level NONE this interceptor logs nothing.
                logging.level = HttpLoggingInterceptor.Level.NONE

                client.addInterceptor(logging)
                val retrofit = RetrofitBuilder.Builder()
                    .baseUrl("https://mixdrop.co")
                    .addConverterFactory(ClientFactory.create())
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
            // A null body throws at the !! below, and the exception is caught and logged.
            val response = service.fetchEmbed(linkEmbed).execute().body()
            val evalScript = RegexUtils.firstMatch(
                response!!.body,
                "eval\\(.+"
            )
            // Only the text from eval( to the end of that line is unpacked. If there is no match,
            // nothing is emitted.
            if (evalScript.isNotEmpty()) {
                val dataUnpack = PackerUnpacker(evalScript).unpack()
                if (dataUnpack.isNotEmpty()) {

                    // Reads the quoted wurl value, or empty if it is absent, e.g.
                    // wurl="//host/v.mp4" gives //host/v.mp4.
                    var link = RegexUtils.findGroup(
                        dataUnpack,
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
                                    quality = label,
                                    subtitleLinkPlay = linkEmbed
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
        // Runs after both success and a logged failure, so the stream always completes.
        emitter.onComplete()
    }

    interface Api {
        @GET
        fun fetchEmbed(@Url url: String): Call<HttpResponse>
    }

    fun fetchLinks(
        linkEmbed: String,
        label: String,
        callback: LinkCallback,
    ) {
        // If nothing arrives within 1000 ms the stream errors, and that error is only logged.
        // Links reach the callback on the main thread.
        Observable.create { h: ObservableEmitter<List<LinkPlay>> ->
            emitSource(linkEmbed, label, h)
        }.timeout(1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { links ->
                    callback.onLinks(
                        links
                    )
                },
                { e -> Logger.log(Exception(e)) })
    }
}
