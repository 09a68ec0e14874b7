package unnamed

import okhttp3.logging.HttpLoggingInterceptor

import xyz.vc.foxanime.api.AnimeSource

object Anime7Client {
  val baseUrl: String = AnimeSource.ANIME7.url

  private var apiInstance: Anime7Api? = null
  val api: Anime7Api
    /**
     * Synchronized so only one Retrofit instance is built even when several threads read api
     * first.
     */
    @Synchronized get() {
      if (apiInstance == null) {
        apiInstance = RetrofitBuilder.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(ClientFactory.create())
            .addConverterFactory(GsonConverters.create())
            .client(
                HttpClientFactory.create()
                    .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE })
                    .build()
            )
            .build()
            .create(Anime7Api::class.java)
      }
      // Non-null here because the branch above assigns it while holding the lock.
      return apiInstance!!
    }

  interface Anime7Api {
    /**
     * The XMLHttpRequest header is sent with every search request.
     */
    @GET("/")
    @Headers("X-Requested-With: XMLHttpRequest")
    fun search(
      @Query("s") s: String,
      @Header("Referer") referer: String = baseUrl
    ): Call<HttpResponse>

    @GET
    fun page(
      @Url url: String,
      @Header("Referer") referer: String = baseUrl
    ): Call<HttpResponse>

    /**
     * The fixed query string carries an empty ide parameter; pstart and id are appended after it.
     */
    @GET("/load-list-episode/?ide=")
    fun loadEpisodes(
      @Query("pstart") pstart: Int,
      @Query("id") id: String,
      @Header("Referer") referer: String
    ): Call<HttpResponse>
  }
}
