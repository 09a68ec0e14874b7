package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the site as Referer on every request that does not name its own.
 */
class RefererInterceptor(private val url: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header("Referer") != null) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("Referer", "${url.trimEnd('/')}/").build())
    }
}
