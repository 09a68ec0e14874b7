package unnamed

import java.net.HttpURLConnection
import java.net.URL
import java.util.regex.Pattern
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Find group from string using regex const
 */
fun String.findGroup(
    regex: String,
    group: Int,
    default: String = ""): String = Pattern.compile(regex).run {
    val matcher = matcher(this@findGroup)
    // Returns the default when nothing matches; only the first match is used.
    if (!matcher.find())
        return@run default
    return@run matcher.group(group)
}

/**
 * Like findGroup, but returns the whole first match.
 */
fun String.findMatch(
    regex: String,
    default: String = ""): String = Pattern.compile(regex).run {
    val matcher = matcher(this@findMatch)
    if (!matcher.find())
        return@run default
    return@run matcher.group()
}

/**
 * Extract base url from a string
 * @return String[Base url]
 */
fun String.extractBaseUrl(): String = findMatch("https?:\\/\\/[^\\/]+")

/**
 * Return the first two letters of the site name, upper-cased
 */
fun String.getSiteCode(): String {
    val sitePrefix = this.findMatch("[^\\/,\\.]+\\.[^\\/,\\.]+\\/").replace("\\..+".toRegex(), "").uppercase()
    return if (sitePrefix.length > 2) sitePrefix.substring(0, 2) else sitePrefix
}

/**
 * Convert text to FormBody
 */
fun String.toFormBody() : RequestBody {
    return RequestBody.create(
        MediaType.get("application/x-www-form-urlencoded; charset=UTF-8"), this)
}

/**
 * Reads the first run of digits; with no digits, the default is parsed back. Too many digits for
 * an Int throws NumberFormatException.
 */
fun String.parseIntOr(default: Int) = findMatch("\\d+", default.toString()).toInt()

fun String.fetchUrlText(): String {
    val connection = URL(this).openConnection() as HttpURLConnection
    connection.addRequestProperty("User-Agent", System.getProperty("http.agent"))
    // The connection is neither configured further nor disconnected here.
    return connection.inputStream.bufferedReader().readText()
}
