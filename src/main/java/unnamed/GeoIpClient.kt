/*
 * Provides one lazily built Retrofit interface to a public GeoIP endpoint, which returns the
 * response as a Gson JsonObject in an RxJava Observable. The getter is synchronized, so concurrent
 * first calls share one instance. The request only runs when the Observable is subscribed.
 */
package unnamed

import com.google.gson.JsonObject
import io.reactivex.Observable
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

object GeoIpClient {

  private var apiInstance: GeoIpApi? = null

  val api: GeoIpApi
    @Synchronized get() {
      if (apiInstance == null) {
        apiInstance = Retrofit.Builder()
            .baseUrl("https://ip.seeip.org")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(
                OkHttpClient.Builder()
                    .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE })
                    .build()
            )
            .build()
            .create(GeoIpApi::class.java)
      }
      return apiInstance!!
    }

  interface GeoIpApi {
    @GET("/geoip") fun getGeoIp(): Observable<JsonObject>
  }
}
