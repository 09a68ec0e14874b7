package unnamed

import android.content.Context
import android.net.Uri
import org.json.JSONObject

class NotificationUrlParser(private val context: Context, private val fcmPayload: JSONObject) {

    fun shouldOpenUrl(): Boolean {
        return nz0.a.a(context) && parseUrl() != null
    }

    fun parseUrl(): Uri? {
        if (!nz0.a.a(context)) {
            return null
        }

        if (nz0.a.b(context)) {
            return null
        }

        // The custom field holds nested JSON text; its u key carries the URL. Without it there is none.
        val customJson = JSONObject(fcmPayload.optString("custom", "{}"))
        // url set in the payload, if present
        return if (customJson.has("u")) {
            val userUrl = customJson.optString("u")
            if (userUrl != "") {
                // Characters at or below space are stripped from both ends before parsing.
                return Uri.parse(userUrl.trim { it <= ' ' })
            } else {
                null
            }
        } else {
            null
        }
    }
}
