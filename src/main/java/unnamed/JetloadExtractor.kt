package unnamed

import okhttp3.logging.HttpLoggingInterceptor
import xyz.vc.foxanime.model.LinkPlay

object JetloadExtractor {
    private var api: JetloadApi? = null

    /**
     * Synchronized so concurrent callers build the client once; later calls reuse the same
     * instance.
     */
    @Synchronized
    fun getApi(): JetloadApi {
        if (api == null) api = HttpClient.Builder().run {
            addInterceptor(HeaderInterceptor("https://jetload.net"))
            addInterceptor(RefererInterceptor("https://jetload.net"))
            addInterceptor(HttpLoggingInterceptor().apply {
                // Level NONE means no requests or responses are logged.
                level = HttpLoggingInterceptor.Level.NONE
            })
            RetrofitBuilder.Builder()
                    .baseUrl("https://jetload.net")
                    .addConverterFactory(ClientFactory.create())
                    .client(build())
                    .build()
                    .create(JetloadApi::class.java)
        }
        return api!!
    }

    interface JetloadApi {
        @GET
        fun fetchPage(
                @Url url: String,
                @Header("Referer") referer: String
        ): Call<HttpResponse>
    }

    fun fetch(
            originalLink: LinkPlay,
            callback: LinkCallback
    ) {
        Observable.d<List<LinkPlay>> { emitter ->
            fetchLinks(originalLink, emitter)
        }
                .J(Schedulers.d())
                .w(AndroidSchedulers.a())
                .F({ deliverResults(callback, it) }, { logError(it) })
    }

    private fun deliverResults(
            callback: LinkCallback,
            results: List<LinkPlay>
    ) {
        callback.onLinksLoaded(results)
    }

    private fun logError(e: Throwable) {
        Logger.logException(Exception(e))
    }

    private fun fetchLinks(
            originalLink: LinkPlay,
            emitter: Emitter<List<LinkPlay>>
    ) {
        val result = mutableListOf<LinkPlay>()
        try {
            val url = originalLink.url
            val label = originalLink.label
            val response = getApi()
                    .fetchPage(url, originalLink.referer).execute().body()!!
            val body = response.string()
            val highestLink = findGroup(
                    body = body,
                    pattern = "x_source[^']+'(http[^']+)",
                    group = 1
            )
            // Only the first quoted http URL after x_source is used. The page URL becomes the new
            // link's referer.
            if (highestLink.isNotEmpty()) result += LinkPlay(sourceUrl = highestLink, label = label, referer = url)
        } catch (e: Exception) {
            Logger.logException(e)
        }
        // The list is emitted exactly once, even after a failure, and may be empty.
        emitter.onNext(result)
        emitter.onComplete()
    }
}
