package unnamed

import android.content.Context

/**
 * Base for one network's full-screen (interstitial or rewarded) ad in the XyzInterstitial
 * waterfall; it reports back through listener, whose hooks all default to doing nothing.
 */
abstract class FullScreenAdWrapper(val context: Context, val listener: FullScreenAdListener) {

    /**
     * Every hook defaults to nothing, so a wrapper overrides only the events it reports.
     */
    interface FullScreenAdListener {
        fun onAdReady() {}
        fun onAdLoaded() {}
        fun onAdFailed() {}
        fun onAdShown() {}
        fun onAdImpression() {}
        fun onAdClosed() {}
        fun onAdClicked() {}
    }

    abstract fun isReady(): Boolean

    /**
     * load and destroy do nothing unless a network needs them.
     */
    open fun load() {}

    abstract fun show()

    open fun destroy() {}
}
