package xyz.vc.foxanime.ads.adflywrapper

import android.content.Context
import unnamed.FenreriaAd
import unnamed.FenreriaError
import unnamed.FenreriaInterstitial
import unnamed.FenreriaInterstitialListener
import unnamed.FullScreenAdWrapper
import unnamed.Logger

/**
 * Adapts one Fenreria interstitial for the shared full-screen ad interface; every SDK callback is
 * passed on to the listener given here.
 */
class FenreriaInterstitialWrapper(
    context: Context,
    listener: FullScreenAdWrapper.FullScreenAdListener,
    adUnitId: String
) : FullScreenAdWrapper(context, listener) {

    /**
     * Created on first use, so an unused wrapper never builds an Fenreria ad or registers its
     * listener.
     */
    private val ad by lazy {
        FenreriaInterstitial.create(adUnitId).apply {
            setAdListener(object : FenreriaInterstitialListener {
                override fun onAdClick(p0: FenreriaAd?) {
                    listener.onAdClicked()
                }

                override fun onAdClosed(p0: FenreriaAd?) {
                    listener.onAdClosed()
                }

                override fun onAdLoadFailure(p0: FenreriaAd?, p1: FenreriaError?) {
                    Logger.debug("FenreriaInterstitialWrapper", "onAdLoadFailure ${p1?.message}")
                    listener.onAdFailed()
                }

                override fun onAdLoadSuccess(p0: FenreriaAd?) {
                    Logger.debug("FenreriaInterstitialWrapper", "onAdLoadSuccess")
                    listener.onAdLoaded()
                }

                // A failed show reaches the listener as onAdFailed, as a failed load does.
                override fun onAdShowError(p0: FenreriaAd?, p1: FenreriaError?) {
                    listener.onAdFailed()
                }

                override fun onAdShowed(p0: FenreriaAd?) {
                    listener.onAdShown()
                }
            })
        }
    }

    override fun destroy() {
        ad.destroy()
    }

    override fun isReady(): Boolean {
        return ad.isReady
    }

    override fun load() {
        ad.loadAd()
    }

    override fun show() {
        ad.show()
    }
}
