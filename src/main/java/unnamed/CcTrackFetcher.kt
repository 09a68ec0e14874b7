package unnamed

import com.google.gson.JsonObject
import io.reactivex.Observable

/**
 * Loads a track JSON object and reads its "cc" entry.
 */
class CcTrackFetcher : TrackFetcher {
    override fun loadJson(): Observable<JsonObject> {
        return TrackApi.instance.getTrack()
    }

    override fun parseCcUrl(jsonObject: JsonObject): String {
        // If the "cc" key is absent, an empty string is returned instead.
        return if (jsonObject.has("cc")) {
            jsonObject.get("cc").asString
        } else {
            ""
        }
    }
}
