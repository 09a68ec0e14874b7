/*
 * Builds an HTTP Basic header value: "user:pass" is encoded in the given charset, converted to
 * Base64 and placed after "Basic ".
 */
package unnamed

import java.nio.charset.Charset
import okio.ByteString.Companion.encode

internal object BasicAuth {
    fun basicCredentials(username: String, password: String, charset: Charset) : String {
        val usernameAndPassword = "$username:$password"
        return "Basic " + usernameAndPassword.encode(charset).base64()
    }
}
