package unnamed

import java.lang.reflect.Type
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONTokener
import retrofit2.Call
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import xyz.vc.foxanime.api.AnimeSource

/**
 * Client of the APP_9ANIME JSON api (App_9animeLoader): search and the seasons of a serie, both
 * signed with the two keys of the remote config. Bodies are read as org.json values, which the
 * loader casts to JSONObject / JSONArray.
 */
object App9animeClient {
    val baseUrl = AnimeSource.APP_9ANIME.getUrl()

    /**
     * Only the api getter assigns this. Reading it before the first api call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var apiInstance: App9animeApi

    val api: App9animeApi
        @Synchronized get() {
            if (!this::apiInstance.isInitialized) {
                val httpClientBuilder = OkHttpClient.Builder()
                httpClientBuilder.addInterceptor(HeaderInterceptor(this.baseUrl))
                httpClientBuilder.addInterceptor(RefererInterceptor(this.baseUrl))
                // Level NONE logs nothing; raise it to see requests and replies.
                httpClientBuilder.addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                apiInstance = Retrofit.Builder()
                    .baseUrl(this.baseUrl)
                    .addConverterFactory(JsonConverterFactory)
                    .client(httpClientBuilder.build())
                    .build()
                    .create(App9animeApi::class.java)
            }
            return this.apiInstance
        }

    interface App9animeApi {
        /**
         * The Call<Any> holds whatever the converter made: JSONObject, JSONArray or another JSON
         * value. The caller casts it.
         */
        @GET("/api/season/by/serie/{id}/{key1}/{key2}/")
        fun getEpisodes(@Path("id") id: String, @Path("key1") key1: String, @Path("key2") key2: String): Call<Any>

        @GET("/api/search/{query}/{key1}/{key2}/")
        fun search(@Path("query") query: String, @Path("key1") key1: String, @Path("key2") key2: String): Call<Any>
    }

    /** Reads a body as a JSONObject or a JSONArray, whichever the text holds. */
    private object JsonConverterFactory : Converter.Factory() {
        /**
         * Only the first JSON value of the body is read. Text that is not JSON throws
         * JSONException.
         */
        override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit) =
            Converter<ResponseBody, Any> { JSONTokener(it.string()).nextValue() }
    }
}
