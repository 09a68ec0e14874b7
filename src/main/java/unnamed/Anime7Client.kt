/*
 * Lazily builds one Retrofit interface for the ANIME7 source and hands it out through a
 * synchronized getter, so every caller shares one OkHttp client. Each request sends a Referer
 * header, which defaults to the source's base URL for search and page, and returns the raw
 * ResponseBody for callers to parse.
 */
package unnamed

import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url

import xyz.vc.foxanime.api.AnimeSource

object Anime7Client {
  val baseUrl: String = AnimeSource.ANIME7.getUrl()

  private var apiInstance: Anime7Api? = null
  val api: Anime7Api
    /**
     * The lock keeps two threads from each building an instance on first access.
     */
    @Synchronized get() {
      if (apiInstance == null) {
        apiInstance = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(
                OkHttpClient.Builder()
                    .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE })
                    .build()
            )
            .build()
            .create(Anime7Api::class.java)
      }
      return apiInstance!!
    }

  interface Anime7Api {
    @GET("/")
    @Headers("X-Requested-With: XMLHttpRequest")
    fun search(
      @Query("s") keyword: String,
      @Header("Referer") referer: String = baseUrl
    ): Call<ResponseBody>

    @GET
    fun page(
      @Url url: String,
      @Header("Referer") referer: String = baseUrl
    ): Call<ResponseBody>

    /**
     * Retrofit adds pstart and id as extra query parameters after the fixed ide parameter in the
     * path.
     */
    @GET("/load-list-episode/?ide=")
    fun loadEpisodes(
      @Query("pstart") pstart: Int,
      @Query("id") id: String,
      @Header("Referer") referer: String
    ): Call<ResponseBody>
  }
}
