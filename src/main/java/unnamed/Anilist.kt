/*
 * Posts GraphQL queries as JSON to AniList. instance builds one Retrofit service on first use,
 * with a converter that writes the JSONObject body as its JSON text and parses each reply body
 * back into a JSONObject.
 */
package unnamed

import java.lang.reflect.Type
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import xyz.vc.foxanime.api.AnimeSource

/**
 * Retrofit client of the AniList GraphQL API: a query object in, the JSON reply out.
 */
object Anilist {
    val url: String = AnimeSource.ANILIST.getUrl()

    /**
     * Built lazily and once, so all calls share the OkHttp client that carries HeaderInterceptor
     * for url.
     */
    val instance: Api by lazy {
        Retrofit.Builder()
            .baseUrl(url)
            .addConverterFactory(JsonObjectConverter)
            .client(OkHttpClient.Builder().addInterceptor(HeaderInterceptor(url)).build())
            .build()
            .create(Api::class.java)
    }

    interface Api {
        @POST("/")
        fun data(@Body query: JSONObject): Call<JSONObject>
    }

    /** Sends and reads org.json objects as JSON text. */
    private object JsonObjectConverter : Converter.Factory() {
        /**
         * Reads the whole body as a string and parses it, so a reply that is not a JSON object
         * throws from JSONObject.
         */
        override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit) =
            Converter<ResponseBody, JSONObject> { JSONObject(it.string()) }

        override fun requestBodyConverter(
            type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>, retrofit: Retrofit
        ) = Converter<JSONObject, RequestBody> { RequestBody.create(MediaType.get("application/json"), it.toString()) }
    }
}
