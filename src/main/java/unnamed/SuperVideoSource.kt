package unnamed

import org.json.JSONArray
import okhttp3.logging.HttpLoggingInterceptor
import xyz.vc.foxanime.model.LinkPlay

object SuperVideoSource {

    private lateinit var api: SuperVideoApi

    /**
     * Synchronized so concurrent first callers build the client and API only once.
     */
    @Synchronized
    fun getApi(): SuperVideoApi {
        if (!this::api.isInitialized) {
            val clientBuilder = HttpClient.Builder()
            clientBuilder.addInterceptor(HeaderInterceptor("https://supervideo.tv"))
            clientBuilder.addInterceptor(RefererInterceptor("https://supervideo.tv"))
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
            clientBuilder.addInterceptor(loggingInterceptor)
            val host = "https://supervideo.tv"
            val client = clientBuilder.build()
            val builder = RetrofitBuilder.Builder()
                .baseUrl(host)
                .addConverterFactory(ClientFactory.getConverterFactory())
                .client(client)
            val retrofit = builder.build()
            api = retrofit.create(SuperVideoApi::class.java)
        }
        return api
    }

    fun loadSources(link: String, label: String, callback: LinkCallback) {
        // On any failure the exception is logged and the stream completes without emitting, so the
        // callback is not called.
        Observable.create { emitter: ObservableEmitter<List<LinkPlay>> ->
            try {
                // A missing body fails at the non-null assertion and is only logged.
                val result = getApi().getPage(link).execute()
                val document = result.body()!!.string()

                // Matches an array after "sources:" that contains no nested "[".
                val sources = findGroup(document, "sources:(\\[[^\\[]+\\])", 1)
                var jsonSources = sources
                // Quotes the bare keys so the objects parse as JSON, e.g. {file:"a"} becomes
                // {"file":"a"}.
                jsonSources = jsonSources.replace("file:", "\"file\":")
                jsonSources = jsonSources.replace("label:", "\"label\":")

                // Malformed sources throw here; the parsed array itself is not used.
                JSONArray(jsonSources)
                val links: MutableList<LinkPlay> = ArrayList()

                emitter.onNext(links)
            } catch (exception: Exception) {
                Logger.logException(exception)
            }
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ results: List<LinkPlay> ->
                        callback.onLinks(results)
            }, { exception: Throwable ->
                Logger.logException(Exception(exception))
            })
    }

    interface SuperVideoApi {
        @GET
        fun getPage(@Url url: String?): Call<HttpResponse>
    }
}
