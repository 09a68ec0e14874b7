package unnamed

import android.util.Log

/**
 * Logger that writes to Android's logcat.
 */
object AndroidLogger : Logger {

    /**
     * Logs a message at debug level.
     *
     * @param tag a tag of the class the message belongs to.
     * @param message the message to log.
     */
    override fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }
}
