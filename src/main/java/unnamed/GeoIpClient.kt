package unnamed

import com.google.gson.JsonObject

import okhttp3.logging.HttpLoggingInterceptor

object GeoIpClient {

  private var apiInstance: GeoIpApi? = null

  val api: GeoIpApi
    /**
     * Synchronized so the lazily built client is created only once across threads.
     */
    @Synchronized get() {
      if (apiInstance == null) {
        apiInstance = RetrofitBuilder.Builder()
            .baseUrl("https://ip.seeip.org")
            .addConverterFactory(ConverterFactories.create())
            .addCallAdapterFactory(ClientFactory.create())
            .client(
                HttpClient.Builder()
                    .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE })
                    .build()
            )
            .build()
            .create(GeoIpApi::class.java)
      }
      // Non-null here because the branch above assigns it under the lock.
      return apiInstance!!
    }

  interface GeoIpApi {
    /**
     * Returns the caller's geolocation as raw JSON, without a typed model.
     */
    @GET("/geoip") fun getGeoIp(): Observable<JsonObject>
  }
}
