/*
 * Fetches a hosted video page and turns the JSON embedded in it into playable links. getApi lazily
 * builds a single Retrofit client with the blogger base address, header and referer interceptors
 * and an RxJava2 call adapter. loadLinks runs the blocking fetch on the io scheduler, parses the
 * page and delivers the list to the callback on the Android main thread.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.http.GET
import retrofit2.http.Url
import xyz.vc.foxanime.model.LinkPlay

object BloggerApiHolder {

    private lateinit var api: BloggerApi

    @Synchronized
    fun getApi(): BloggerApi {
        if (!::api.isInitialized) {
            val clientBuilder = OkHttpClient.Builder()
            clientBuilder.addInterceptor(HeaderInterceptor("https://www.blogger.com"))
            clientBuilder.addInterceptor(RefererInterceptor(url = "https://www.blogger.com"))
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
            clientBuilder.addInterceptor(loggingInterceptor)
            api =
                Retrofit.Builder().baseUrl("https://www.blogger.com").addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(clientBuilder.build()).build().create(BloggerApi::class.java)
        }
        return api
    }

    fun loadLinks(link: String, label: String, isDub: Boolean, callback: LinkCallback) {
        Observable.create<List<LinkPlay>> { emitter ->
            try {
                val document = this@BloggerApiHolder.getApi().getPage(link).execute().body()!!.string()
                // The pattern is greedy, so a match runs from the first { to the last } on the
                // same line. Text that is not valid JSON makes JSONObject throw, which lands in
                // the catch below.
                val json = JSONObject(document.findMatch("\\{.+\\}"))
                val streams = json.getJSONArray("streams")
                val linkList = mutableListOf<LinkPlay>()
                for (i in 0 until streams.length()) {
                    val url = streams.getJSONObject(i).getString("play_url")
                    // Known format ids map to heights; for example, 22 gives 720, and any other id
                    // is treated as 1080.
                    val quality = when (streams.getJSONObject(i).getInt("format_id")) {
                        18 -> 360
                        22 -> 720
                        59 -> 480
                        else -> 1080
                    }

                    linkList.add(LinkPlay(link = url,label = label,quality = quality,isDub = isDub))
                }
                emitter.onNext(linkList)
            } catch (exception: Exception) {
                Logger.log(exception)
            }
            // After a failure the exception is only logged and no list is emitted. onComplete
            // still runs, so the callback is skipped rather than called with an empty list.
            emitter.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ linkList -> callback.onLinksLoaded(linkList) }, { throwable -> Logger.log(Exception(throwable)) })
    }

    interface BloggerApi {

        @GET
        fun getPage(@Url url: String): Call<ResponseBody>
    }
}
