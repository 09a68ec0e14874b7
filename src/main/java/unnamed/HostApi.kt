/*
 * Makes one GET of any full URL through a shared Retrofit instance. The instance is built on first
 * use, with a client that adds HeaderInterceptor and RefererInterceptor for the host site.
 */
package unnamed

import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Fetches the player pages of the cdnlow.xyz hosts for VideoLinkFetcher.
 */
interface HostApi {
    @GET
    fun getPage(@Url url: String): Call<ResponseBody>

    companion object {
        // by lazy is synchronized by default, so only one instance is built even if threads race.
        val instance: HostApi by lazy {
            val client = OkHttpClient.Builder()
                .addInterceptor(HeaderInterceptor("https://cdnlow.xyz"))
                .addInterceptor(RefererInterceptor("https://cdnlow.xyz"))
                .build()
            Retrofit.Builder().baseUrl("https://cdnlow.xyz").client(client).build().create(HostApi::class.java)
        }
    }
}
