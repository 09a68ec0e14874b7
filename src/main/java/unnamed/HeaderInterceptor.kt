package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Makes each request look like the site's own page asked for it: Origin is the site, and the
 * User-Agent is the browser one, unless keepOkHttpUserAgent keeps OkHttp's own.
 */
class HeaderInterceptor(private val baseUrl: String, private val keepOkHttpUserAgent: Boolean = false) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any Origin set earlier in the chain.
        val request = chain.request().newBuilder().header("Origin", baseUrl)
        // The browser User-Agent replaces OkHttp's unless keepOkHttpUserAgent is set.
        if (!keepOkHttpUserAgent) request.header("User-Agent", UserAgent.get())
        return chain.proceed(request.build())
    }
}
