/*
 * Turns a cookie into text through toString, forwarding the comparePath flag.
 */
package unnamed

fun getCookieValue(cookie: Cookie, comparePath: Boolean): String = cookie.toString(comparePath)
