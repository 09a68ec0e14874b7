// Stand-in for the XB interactive-ad SDK core (the server side of com.xb.interactivelibrary), which
// the tree lacks, with only the members InteractiveAdView calls: a request answers, on the main
// thread, with an ad that has no icon, so the view stays blank, or with a body that is not JSON
// when a test lists its type in adstandin.AdStandIn.
package unnamed

import adstandin.AdStandIn
import android.content.Context
import android.os.Handler
import android.os.Looper

interface ResultCallback<T> {
    fun onResult(data: T)
}

class FetchTask

object InteractiveAdRequester {
    @JvmStatic
    fun request(context: Context, type: Int, callback: ResultCallback<String>): FetchTask {
        Handler(Looper.getMainLooper()).post { callback.onResult(if (AdStandIn.fails("$type")) "Service Unavailable" else "{}") }
        return FetchTask()
    }
}

class InteractiveAdManager private constructor() {
    fun isInitialized() = true

    companion object {
        private val instance = InteractiveAdManager()

        @JvmStatic
        fun getInstance() = instance
    }
}

class TrackReporter private constructor() {
    fun report(urls: Array<String?>) {}

    companion object {
        private val instance = TrackReporter()

        @JvmStatic
        fun getInstance() = instance
    }
}

class LandingPageLauncher private constructor() {
    fun open(context: Context, url: String) {}

    companion object {
        private val instance = LandingPageLauncher()

        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}
