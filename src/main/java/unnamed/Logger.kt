package unnamed

import android.util.Log

/**
 * Logcat output of the app: messages under the caller's tag, errors under "Logger".
 */
object Logger {
    fun log(tag: String, message: String?) {
        // A null message is logged as the text "null".
        Log.d(tag, message.toString())
    }

    fun log(e: Throwable) {
        Log.e("Logger", e.message, e)
    }

    /**
     * The aliases below all forward to the two log overloads.
     */
    fun debug(tag: String, message: String?) = log(tag, message)

    fun logDebug(tag: String, message: String?) = log(tag, message)

    fun d(tag: String, message: String?) = log(tag, message)

    fun error(e: Throwable) = log(e)

    fun logError(e: Throwable) = log(e)

    fun logException(e: Throwable) = log(e)

    fun e(e: Throwable) = log(e)
}
