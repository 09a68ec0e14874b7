/*
 * Adapts a Meta Audience Network InterstitialAd to FullScreenAdWrapper. The ad object is created
 * on first use. load starts a request with this object as listener, and the callbacks below
 * forward the SDK events to listener. show does nothing until the SDK reports the ad loaded, so
 * load must come first.
 */
package xyz.vc.foxanime.ads.facebookwrapper

import android.content.Context
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import unnamed.FullScreenAdWrapper

/**
 * Meta Audience Network interstitial for the full-screen waterfall; each SDK event is passed on to
 * the listener.
 */
class FacebookInterstitialWrapper(
    context: Context,
    listener: FullScreenAdWrapper.FullScreenAdListener,
    placementId: String
) : FullScreenAdWrapper(context, listener), InterstitialAdListener {

    private val interstitialAd by lazy { InterstitialAd(context, placementId) }

    /**
     * Reads the SDK's own loaded flag; this wrapper keeps no state of its own.
     */
    override fun isReady(): Boolean {
        return interstitialAd.isAdLoaded
    }

    override fun load() {
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(this).build())
    }

    override fun show() {
        if (isReady())
            interstitialAd.show()
    }

    override fun destroy() {
        interstitialAd.destroy()
    }

    override fun onInterstitialDisplayed(ad: Ad?) {
        listener.onAdShown()
    }

    override fun onInterstitialDismissed(ad: Ad?) {
        listener.onAdClosed()
    }

    override fun onError(ad: Ad?, error: AdError?) {
        // Any SDK error is reported as onAdFailed, whether it happened during load or later.
        listener.onAdFailed()
    }

    override fun onAdLoaded(ad: Ad?) {
        listener.onAdLoaded()
    }

    override fun onAdClicked(ad: Ad?) {
        listener.onAdClicked()
    }

    override fun onLoggingImpression(ad: Ad?) {
        listener.onAdImpression()
    }
}
