// Stand-in for the Fenreria ad SDK core, which the tree lacks (only some of its model classes are
// in it), with only the members the app calls: start-up, and an interstitial that loads at once (or
// fails when a test lists its unit id in adstandin.AdStandIn) and closes straight away when shown.
package unnamed

import adstandin.AdStandIn
import android.app.Application

class FenreriaConfig private constructor() {
    class Builder {
        fun appKey(appKey: String) = this
        fun appSecret(appSecret: String) = this
        fun build() = FenreriaConfig()
    }
}

object AppHolder {
    fun initialize(application: Application, config: FenreriaConfig, onInitialized: () -> Unit) = onInitialized()
}

class FenreriaAd

class FenreriaError(val message: String)

interface FenreriaInterstitialListener {
    fun onAdClick(ad: FenreriaAd?)
    fun onAdClosed(ad: FenreriaAd?)
    fun onAdLoadFailure(ad: FenreriaAd?, error: FenreriaError?)
    fun onAdLoadSuccess(ad: FenreriaAd?)
    fun onAdShowError(ad: FenreriaAd?, error: FenreriaError?)
    fun onAdShowed(ad: FenreriaAd?)
}

class FenreriaInterstitial private constructor(private val unitId: String) {
    private val ad = FenreriaAd()
    private var listener: FenreriaInterstitialListener? = null
    var isReady = false
        private set

    fun setAdListener(listener: FenreriaInterstitialListener) {
        this.listener = listener
    }

    fun loadAd() {
        isReady = !AdStandIn.fails(unitId)
        if (isReady) listener?.onAdLoadSuccess(ad) else listener?.onAdLoadFailure(ad, FenreriaError("No fill"))
    }

    fun show() {
        isReady = false
        listener?.run {
            onAdShowed(ad)
            onAdClosed(ad)
        }
    }

    fun destroy() {}

    companion object {
        fun create(unitId: String) = FenreriaInterstitial(unitId)
    }
}
