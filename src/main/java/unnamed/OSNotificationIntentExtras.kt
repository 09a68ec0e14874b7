/*
 * Mutable holder pairing a nullable JSON array with a nullable JSON object, with equality, hashing
 * and text built from both fields.
 */
package unnamed

import org.json.JSONArray
import org.json.JSONObject

class OSNotificationIntentExtras(
    var dataArray: JSONArray?,
    var jsonData: JSONObject?
)
{

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is OSNotificationIntentExtras) return false

        return this.dataArray == other.dataArray && this.jsonData == other.jsonData
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier combination; a null field adds 0, which matches equals
        // treating two nulls as equal.
        var result = dataArray?.hashCode() ?: 0
        result = 31 * result + (jsonData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OSNotificationIntentExtras(" +
                "dataArray=$dataArray, jsonData=$jsonData" +
                ")"
    }
}
