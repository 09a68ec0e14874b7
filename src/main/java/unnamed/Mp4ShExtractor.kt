/*
 * Resolves an embed link into a playable video URL with two HTTP requests. The first fetches the
 * embed page to read a token, and the second posts that token to get the source. apiService lazily
 * builds one Retrofit client under @Synchronized, so concurrent callers share a single instance.
 * extractLinks runs both requests on an IO thread and delivers the resulting list to the callback
 * on the Android main thread.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import org.json.JSONObject
import org.jsoup.Jsoup
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

import xyz.vc.foxanime.model.LinkPlay

object Mp4ShExtractor {

    private lateinit var api: Api

    /**
     * The first call builds the client, and every later call returns that same instance.
     */
    @Synchronized
    fun apiService(): Api {
        if (!::api.isInitialized) {
            api = OkHttpClient.Builder()
                .addInterceptor(HeaderInterceptor("https://mp4.sh"))
                .addInterceptor(RefererInterceptor("https://mp4.sh"))
                .addInterceptor(HttpLoggingInterceptor().apply {
                    // At level NONE the logging interceptor records nothing.
                    level = HttpLoggingInterceptor.Level.NONE
                })
                .build().let {
                    Retrofit.Builder()
                        .baseUrl("https://mp4.sh")
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(it)
                        .build()
                        .create(Api::class.java)
                }
        }
        return api
    }


    /**
     * The callback receives at most one list, and only if the try block reaches onNext.
     */
    fun extractLinks(linkEmbed: String, label: String, referer: String, callback: LinkCallback) {

        Observable.create<List<LinkPlay>> { emitter ->
            try {
                val embedPage = apiService().getEmbedPage(linkEmbed, referer)
                    .execute()
                    .body()!!
                    .string()
                // The token comes from the data-token attribute of div#video. If that div is
                // missing, selectFirst gives null and the catch below handles it.
                val token = embedPage.let { Jsoup.parse(it) }
                    .selectFirst("div#video")
                    .attr("data-token")

                val id = linkEmbed.findGroup("embed\\/(.+)", 1)
                // The embed link itself is sent as the Referer header of the POST.
                val response = apiService().getVideoSource(id, token, linkEmbed)
                    .execute()
                    .body()!!
                    .string()
                val source = JSONObject(response).getString("data")
                val list = mutableListOf<LinkPlay>()
                // An empty data field still emits an empty list, so the callback runs with no
                // links.
                if (source.isNotEmpty())
                    list.add(LinkPlay(link = source, label = label))
                emitter.onNext(list)
            } catch (e: Exception) {
                // On failure nothing is emitted before onComplete, so callback.onLinksLoaded is not
                // called at all.
                Logger.error(e)
            }
            // Reached on both the success and the failure path, so the stream always completes.
            emitter.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                callback.onLinksLoaded(list)
            }, {
                // errors are ignored
            })
    }


    interface Api {

        @GET
        fun getEmbedPage(@Url link: String, @Header("Referer") referer: String): Call<ResponseBody>

        /**
         * Sends the token as a form field to /v/{id}, and the response JSON holds the URL under
         * "data".
         */
        @FormUrlEncoded
        @POST("/v/{id}")
        fun getVideoSource(
            @Path("id") videoId: String,
            @Field("token") token: String, @Header("Referer") referer: String
        ): Call<ResponseBody>

    }

}
