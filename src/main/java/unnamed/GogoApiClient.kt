/*
 * Builds one Retrofit service for the base URL taken from AnimeSource.NWANIME. The service is
 * created on first access to api and reused afterwards. Requests pass through HeaderInterceptor,
 * then RefererInterceptor, then a logging interceptor, and responses come back as raw
 * ResponseBody. When Kotlin callers leave out the Referer and Origin headers, the Api methods fill
 * them from baseUrl.
 */
package unnamed

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url
import xyz.vc.foxanime.api.AnimeSource

object GogoApiClient {

    val baseUrl = AnimeSource.NWANIME.getUrl()

    private lateinit var apiInstance: Api

    val api: Api
        /**
         * The getter is synchronized, so concurrent first calls build the instance only once.
         */
        @Synchronized
        get() {
            if (!::apiInstance.isInitialized) {
                val client = OkHttpClient.Builder()
                client.addInterceptor(
                    HeaderInterceptor(
                        baseUrl = baseUrl
                    )
                )
                client.addInterceptor(RefererInterceptor(baseUrl))
                val httpLoggingInterceptor = HttpLoggingInterceptor()
                // Level NONE makes the logging interceptor emit nothing.
                httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
                client.addInterceptor(httpLoggingInterceptor)
                apiInstance =
                    Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(client.build())
                        .build()
                        .create(Api::class.java)
            }
            return apiInstance
        }

    interface Api {
        @GET
        fun pageSync(
            @Url url: String,
            @Header("Referer") referer: String = baseUrl
        ): Call<ResponseBody>

        @POST("/search.php")
        fun search(
            @Body body: RequestBody,
            @Header("Referer") referer: String = "$baseUrl/search.php",
            @Header("Origin") origin: String = baseUrl
        ): Call<ResponseBody>
    }
}
