package unnamed

import java.net.Proxy

object RequestLineFactory {
    /**
     * Returns the request status line, like "GET / HTTP/1.1".
     */
    fun buildRequestLine(request: HttpRequest, proxyType: Proxy.Type): String {
        val requestLine = StringBuilder()
        requestLine.append(request.method())
        requestLine.append(' ')
        if (isAbsoluteForm(request, proxyType)) {
            requestLine.append(request.url())
        } else {
            requestLine.append(formatUrl(request.url()))
        }
        requestLine.append(" HTTP/1.1")
        return requestLine.toString()
    }

    /**
     * Returns true if the request line should contain the full URL with host
     * and port (like "GET http://android.com/foo HTTP/1.1") or only the path
     * (like "GET /foo HTTP/1.1").
     */
    fun isAbsoluteForm(request: HttpRequest, proxyType: Proxy.Type): Boolean {
        // The full URL goes on the request line only for plain HTTP through an HTTP proxy. HTTPS
        // through a proxy is tunnelled, so it uses the path form.
        return !request.isHttps() && proxyType == Proxy.Type.HTTP
    }

    /**
     * Returns a request target to use given `url`: the path, followed by '?'
     * and the query when there is one.
     */
    fun formatUrl(url: RequestUrl): String {
        val path = url.path()
        val query = url.query()
        // Path /a with query x=1 gives /a?x=1; a null query leaves out the question mark.
        return if (query != null) "$path?$query" else path
    }
}
