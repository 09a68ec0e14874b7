/*
 * Requests a result for a callback, either tied to an activity and executor or without them.
 */
package unnamed

import android.app.Activity
import java.util.concurrent.Executor

internal interface ResultRequester
{
    fun requestWithExecutor(
        activity: Activity,
        executor: Executor,
        callback: Consumer<RequestResult>
    )

    fun request(callback: Consumer<RequestResult>)
}
