package unnamed

import android.content.Context
import xyz.vc.foxanime.ads.XyzInterstitial

/**
 * The app's one interstitial (player, anime list, categories): an XyzInterstitial over the
 * end-of-play network list, loaded when first obtained and again after each close.
 */
class AdManager private constructor(context: Context) : FullScreenAdWrapper.FullScreenAdListener {

    private val interstitial = XyzInterstitial(context)
    private var listener: FullScreenAdWrapper.FullScreenAdListener? = null
    private var afterClose: (() -> Unit)? = null
    /**
     * A value of 0 means nothing has been shown yet, so the first showAd passes any timeLimit that
     * is not beyond the current time.
     */
    private var lastShownAt = 0L

    init {
        interstitial.setListener(this)
        interstitial.loadConfig(AdConfig.getAdConfigEndPlayer())
        interstitial.loadCurrent()
    }

    val isLoaded: Boolean
        get() = interstitial.canShow()

    fun setListener(listener: FullScreenAdWrapper.FullScreenAdListener?) {
        this.listener = listener
    }

    fun show() {
        if (isLoaded) {
            lastShownAt = System.currentTimeMillis()
            interstitial.showCurrent()
            // XyzInterstitial reports no onAdShown: the player restarts its ad window on it
            listener?.onAdShown()
        }
    }

    /**
     * Shows the ad when one is loaded and none was shown in the last timeLimit ms, then runs
     * action once it closes; otherwise runs action at once.
     */
    fun showAd(timeLimit: Long, action: () -> Unit) {
        // For example, with timeLimit 60000 and the last ad shown 45 s ago, the action runs at
        // once and no ad is shown.
        if (isLoaded && System.currentTimeMillis() - lastShownAt >= timeLimit) {
            // This is set before show so that onAdClosed finds it.
            afterClose = action
            show()
        } else {
            action()
        }
    }

    override fun onAdClosed() {
        listener?.onAdClosed()
        // The action runs once and is then cleared, so closing an ad shown through show() alone
        // runs nothing.
        afterClose?.invoke()
        afterClose = null
        // The next ad is requested after every close.
        interstitial.loadCurrent()
    }

    override fun onAdFailed() {
        listener?.onAdFailed()
    }

    override fun onAdClicked() {
        listener?.onAdClicked()
    }

    companion object {
        private var instance: AdManager? = null

        /**
         * Later calls return the same instance whatever context they pass.
         */
        fun getInstance(context: Context): AdManager =
            instance ?: AdManager(context).also { instance = it }
    }
}
