/*
 * Collects HLS variant links for a page and returns them in one list to a LinkCallback on the main
 * thread. loadLinks runs emitLinks on the IO scheduler. emitLinks loads the page through the
 * lazily created Api, parses its sources array as JSON, fetches each source's master playlist, and
 * turns every variant into a LinkPlay tagged with the domain as referer and origin. All sources
 * feed a single list that is emitted once, even when extraction fails part way.
 */
package unnamed

import android.annotation.SuppressLint

import java.util.regex.Pattern

import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import org.json.JSONArray

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.ObservableEmitter
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import xyz.vc.foxanime.model.LinkPlay

object YfvfExtractor {
    lateinit var api: Api
    private const val DOMAIN = "https://www.yfvf.com"

    interface Api {
        /**
         * Referer and Origin default to the domain, so calls that pass only the URL still send
         * both headers.
         */
        @GET
        fun pageSync(
            @Url url: String,
            @Header("Referer") referer: String = DOMAIN,
            @Header("Origin") origin: String = DOMAIN
        ): Call<ResponseBody>
    }

    /**
     * Synchronized so that concurrent first calls build only one client and one Api.
     */
    @Synchronized
    fun getInstance(): Api {
        if (!::api.isInitialized) {
            val builderClient = OkHttpClient.Builder()
            builderClient.addInterceptor(HeaderInterceptor(DOMAIN))
            builderClient.addInterceptor(RefererInterceptor(DOMAIN))
            val interceptor = HttpLoggingInterceptor()
            interceptor.level = HttpLoggingInterceptor.Level.NONE
            builderClient.addInterceptor(interceptor)
            api = Retrofit.Builder()
                .baseUrl(DOMAIN)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builderClient.build())
                .build()
                .create(Api::class.java)
        }
        return api
    }

    @SuppressLint("CheckResult")
    fun loadLinks(link: String, label: String, referer: String, isDub: Boolean, callback: LinkCallback) {
        // reportError is reached only for errors outside the try block in emitLinks, because
        // emitLinks logs its own failures and still completes.
        Observable.create { emitter: ObservableEmitter<List<LinkPlay>> ->
            emitLinks(link, label, isDub, emitter)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ links: List<LinkPlay> ->
                deliverResult(
                    callback,
                    links
                )
            }
            ) { throwable ->
                reportError(
                    throwable
                )
            }
    }

    private fun emitLinks(link: String, label: String, isDub: Boolean, emitter: ObservableEmitter<List<LinkPlay>>) {
        val links: MutableList<LinkPlay> = ArrayList()
        try {
            // Group 1 runs from the first '[' after "sources:" to the first ']', so the array must
            // already be valid JSON and hold no inner brackets.
            val jsonVideoSources: String = ResponseUtils.readBody(getInstance().pageSync(link)).findGroup("sources:[^\\[\\]]+(\\[[^\\]]+\\])", 1)
            val videoSources = JSONArray(jsonVideoSources)

            for (j in 0 until videoSources.length()) {
                val sourceObj = videoSources.getJSONObject(j)
                val filePlaylist = sourceObj.getString("file")
                // Each playlist is fetched with the default domain headers; a null body throws
                // through !!, which skips all remaining sources.
                val resPlaylist = getInstance().pageSync(filePlaylist).execute().body()!!
                val strPlaylist: String = resPlaylist.string()

                // Here RESOLUTION must be the last attribute on its line, e.g.
                // "RESOLUTION=1920x1080" followed by a newline gives quality 1080.
                val matcher = Pattern.compile("#EXT-X-STREAM-INF.+RESOLUTION=\\d+x(\\d+)\\n(.+)").matcher(strPlaylist)
                while (matcher.find()) {
                    val quality = matcher.group(1)!!.toInt()
                    val streamUrl = filePlaylist.findMatch("http.+\\/") + matcher.group(2)
                    links.add(LinkPlay(streamUrl, label, quality,
                        referer = DOMAIN, origin = DOMAIN, isDub = isDub))
                }
            }

        } catch (e: Exception) {
            // Failures are logged, and the links gathered so far are still emitted below.
            Logger.error(e)
        }
        // Exactly one list is emitted, possibly empty, followed by completion.
        emitter.onNext(links)
        emitter.onComplete()
    }

    private fun deliverResult(callback: LinkCallback, links: List<LinkPlay>) {
        callback.onLinksLoaded(links)
    }

    private fun reportError(throwable: Throwable) {
        Logger.error(Exception(throwable))
    }
}
