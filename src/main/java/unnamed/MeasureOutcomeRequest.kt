/*
 * Posts the given JSON to "outcomes/measure" through client, passing responses to the handler.
 */
package unnamed

import org.json.JSONObject

class MeasureOutcomeRequest(client: HttpClient) : ApiRequest(client) {
    override fun post(jsonObject: JSONObject, responseHandler: ResponseHandler) {
        client.post("outcomes/measure", jsonObject, responseHandler)
    }
}
