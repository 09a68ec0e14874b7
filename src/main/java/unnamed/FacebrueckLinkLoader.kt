/*
 * Scrapes a video page for playable links by fetching the start page and then submitting POST
 * forms or following script redirects until a page has neither. Each of these requests sends the
 * previous URL as Referer. It then fetches the first iframe, rewrites its JavaScript sources array
 * into JSON and builds one LinkPlay per entry. The work runs on an RxJava IO thread and the list
 * reaches the callback on the Android main thread.
 */
package unnamed

import java.net.CookieManager
import java.net.CookiePolicy
import okhttp3.JavaNetCookieJar
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.json.JSONArray
import org.jsoup.Jsoup
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url
import io.reactivex.ObservableEmitter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.vc.foxanime.model.LinkPlay

object FacebrueckLinkLoader {

    interface FacebrueckApi {
        @GET
        fun fetchPage(
            @Url url: String,
            @Header("Referer") referer: String
        ): Call<ResponseBody>

        @FormUrlEncoded
        @POST
        fun submitForm(
            @Url url: String,
            @FieldMap fields: Map<String, String>,
            @Header("Referer") referer: String
        ): Call<ResponseBody>
    }

    private var cachedApi: FacebrueckApi? = null

    @Synchronized
    fun api(): FacebrueckApi {
        if (cachedApi != null) return cachedApi!!
        val clientBuilder = OkHttpClient.Builder()
        // Accepting all cookies lets a cookie set by one step of the form chain be sent on the
        // next, since every call shares this client.
        val cookieManager = CookieManager()
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL)
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.NONE
        clientBuilder.addInterceptor(interceptor)
        val retrofitBuilder = Retrofit.Builder()
            .baseUrl("https://facebruek.online")
            .addConverterFactory(GsonConverterFactory.create())
            .client(clientBuilder.cookieJar(
                JavaNetCookieJar(cookieManager)).build())
            .build()
        cachedApi = retrofitBuilder.create(FacebrueckApi::class.java)
        return cachedApi!!
    }

    fun loadLinks(
        link: String,
        label: String,
        hasSlide: Boolean,
        referer: String,
        callback: LinkCallback
    ) {
        Observable.create { emitter: ObservableEmitter<List<LinkPlay>> ->
            resolveLinks(link, referer, label, hasSlide, emitter)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { links -> onLinksLoaded(callback, links) },
                { throwable -> onLinksError(throwable) }
            )
    }

    private fun resolveLinks(
        link: String,
        referer: String,
        label: String,
        hasSlide: Boolean,
        emitter: ObservableEmitter<List<LinkPlay>>
    ) {
        val links = ArrayList<LinkPlay>()
        try {
            // body()!! throws when the response has no body; like any failure in this block it
            // lands in the catch and yields an empty or partial list.
            var htmlData = api().fetchPage(link, referer).execute().body()!!.string()
            // later requests are sent with the previously requested page as referer
            var pageReferer = link
            var document = Jsoup.parse(htmlData)
            var form = document.selectFirst("form")
            var redirectUrl = htmlData.findGroup(
                "window\\.location\\.href [^'\"]+('|\")([^'\"]+)", 2)
            Logger.d("MEUSANIMES", htmlData)
            // follow POST forms and script redirects until the page with the player iframe
            while ((form != null && form.attr("method") == "post") || redirectUrl.isNotEmpty()) {
                var action: String
                var html: String
                // When a page has both, the POST form is taken before the redirect.
                if (form != null && form.attr("method") == "post") {
                    action = form.attr("action")
                    if (action.startsWith("//")) {
                        action = "https:$action"
                    }
                    val fields = HashMap<String, String>()
                    // Inputs sharing a name overwrite each other, so the last value is sent.
                    for (input in form.select("input")) {
                        fields[input.attr("name")] = input.attr("value")
                    }
                    html = api().submitForm(action, fields, pageReferer).execute().body()!!.string()
                    document = Jsoup.parse(html)
                    form = document.selectFirst("form")
                    redirectUrl = html.findGroup(
                        "window\\.location\\.href [^'\"]+('|\")([^'\"]+)", 2)
                    Logger.d("MEUSANIMES", html)
                } else {
                    action = redirectUrl
                    if (action.startsWith("//")) {
                        action = "https:$action"
                    }
                    html = api().fetchPage(action, pageReferer).execute().body()!!.string()
                    document = Jsoup.parse(html)
                    form = document.selectFirst("form")
                    redirectUrl = html.findGroup(
                        "window\\.location\\.href [^'\"]+('|\")([^'\"]+)", 2)
                    Logger.d("MEUSANIMES", html)
                }
                pageReferer = action
            }
            // selectFirst returns null when no iframe exists, and the attr call then throws into
            // the catch.
            val iframe = document.selectFirst("iframe").attr("src")
            if (iframe.isNotEmpty()) {
                htmlData = api().fetchPage(iframe, pageReferer).execute().body()!!.string()
                // Captures from the first [ after sources: up to the first ], so a nested bracket
                // cuts the match short.
                val sourcesRegex = "sources:\\s?(\\[[^\\[]+\\])"
                var sourcesJson = htmlData.findGroup(sourcesRegex, 1)
                // Turns the JavaScript literal into JSON by quoting the four known keys and
                // swapping single for double quotes, e.g. {file:'u',label:'480p'} becomes
                // {"file":"u","label":"480p"}.
                sourcesJson = sourcesJson
                    .replace("file:", "\"file\":")
                    .replace("type:", "\"type\":")
                    .replace("label:", "\"label\":")
                    .replace("default:", "\"default\":")
                    .replace("'", "\"")
                val sourcesJsonArray = JSONArray(sourcesJson)
                for (i in 0 until sourcesJsonArray.length()) {
                    val obj = sourcesJsonArray.getJSONObject(i)
                    val file = obj.getString("file")
                    val sourceLabel = obj.getString("label")
                    // 720 is passed to parseIntOr as its fallback argument.
                    val height = sourceLabel.parseIntOr(720)
                    // Every link keeps the caller's label, plays with the iframe URL as referer
                    // and takes hasSlide as its HLS flag.
                    links.add(
                        LinkPlay(file, label, height, referer = iframe, isHls = hasSlide)
                    )
                }
            }
        } catch (e: Exception) {
            Logger.e(e)
        }
        // onNext runs exactly once whether or not resolution failed, so the callback always
        // receives a list, possibly empty.
        emitter.onNext(links)
        emitter.onComplete()
    }

    private fun onLinksLoaded(callback: LinkCallback, links: List<LinkPlay>) {
        callback.onLinksLoaded(links)
    }

    /**
     * Reached only if the stream itself errors; the callback is not called then.
     */
    private fun onLinksError(throwable: Throwable) {
        Logger.e(Exception(throwable))
    }
}
