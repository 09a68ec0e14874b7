/*
 * Posts the given JSON to the outcomes/measure_sources endpoint through the client and hands the
 * reply to responseHandler.
 */
package unnamed

import org.json.JSONObject

class MeasureSourcesRequest(client: ApiClient) : AsyncRequest(client) {
    override fun send(jsonObject: JSONObject, responseHandler: ResponseHandler) {
        client.post("outcomes/measure_sources", jsonObject, responseHandler)
    }
}
