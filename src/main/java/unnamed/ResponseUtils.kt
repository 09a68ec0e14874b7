package unnamed

import okhttp3.ResponseBody
import retrofit2.Call

/**
 * Runs a page request on the calling thread and returns its body as text; a missing body throws.
 */
object ResponseUtils {
    /**
     * This blocks the caller. An HTTP error response has a null body(), so it throws here too.
     */
    fun readBody(call: Call<ResponseBody>): String = call.execute().body()!!.string()
}
