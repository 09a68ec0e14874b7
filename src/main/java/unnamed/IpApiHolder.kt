package unnamed

import com.google.gson.JsonObject
import okhttp3.logging.HttpLoggingInterceptor

object IpApiHolder {

    private lateinit var api: IpApi

    @Synchronized
    fun getApi(): IpApi {
        if (!::api.isInitialized) {
            val clientBuilder = fw1.a()
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
            clientBuilder.a(loggingInterceptor)
            val retrofitBuilder = oc2
                .b()
                .c("https://api.myip.com")
                .b(ad2.f())
                .a(zc2.d())
                .g(clientBuilder.b())
                .e()
            api = retrofitBuilder.b(IpApi::class.java)
        }
        return api
    }

    interface IpApi {
        @id2("/")
        fun getIp(): g71<JsonObject>
    }
}
