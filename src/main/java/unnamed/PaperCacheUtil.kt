/*
 * Stores values in the default Paper book under MD5-hex keys, with a companion "<key>_at" entry
 * that holds the write time in milliseconds, so isExpired can test how old the data is. Reads
 * catch any exception, log it and return the given default.
 */
package unnamed

import io.paperdb.Paper

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object PaperCacheUtil {

    fun <T : Any> saveWithTimestamp(key: String, data: T) {
        val tsKey = timestampKey(key)
        Paper.book().write(hashKey(key), data)
        Paper.book().write(hashKey(tsKey), System.currentTimeMillis())
    }

    fun isExpired(key: String, duration: Long): Boolean {
        val tsKey = timestampKey(key)
        // A key that was never saved reads as 0, so it counts as expired for any duration shorter
        // than the current epoch time.
        val ts: Long = readOrDefault(tsKey, 0L)
        return System.currentTimeMillis() - ts > duration
    }

    fun <T : Any> readOrDefault(key: String, default: T): T {
        return try {
            Paper.book().read(hashKey(key), default)!!
        } catch (e: Exception) {
            Logger.logError(e)
            default
        }
    }

    fun timestampKey(key: String) = "${key}_at"

    fun hashKey(key: String): String = md5Hex(key)

    fun md5Hex(key: String): String {
        return try {
            val md = MessageDigest.getInstance("MD5")
            md.update(key.toByteArray())
            val digest = md.digest()
            val sb = StringBuilder()
            for (b in digest) {
                // Masking with 0xff maps negative bytes to 0 to 255, and single digits get a
                // leading zero, giving 32 hex characters.
                val hex = Integer.toHexString(b.toInt() and 0xff)
                sb.append(if (hex.length == 1) "0$hex" else hex)
            }
            sb.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            ""
        }
    }

}
