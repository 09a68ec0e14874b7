/*
 * Lazily creates one Retrofit client for an IP-lookup service and returns it from getApi;
 * @Synchronized keeps concurrent first calls from building it twice. Unlike the other holders it
 * adds no header interceptors. Instead it registers a Gson converter so getIp can emit the
 * response as a JsonObject through an RxJava2 Observable, and logging is attached at level NONE.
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

object IpApiHolder {

    private lateinit var api: IpApi

    @Synchronized
    fun getApi(): IpApi {
        if (!::api.isInitialized) {
            val clientBuilder = OkHttpClient.Builder()
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
            clientBuilder.addInterceptor(loggingInterceptor)
            val retrofit = Retrofit
                .Builder()
                .baseUrl("https://api.myip.com")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(clientBuilder.build())
                .build()
            api = retrofit.create(IpApi::class.java)
        }
        return api
    }

    interface IpApi {
        @GET("/")
        fun getIp(): Observable<JsonObject>
    }
}
