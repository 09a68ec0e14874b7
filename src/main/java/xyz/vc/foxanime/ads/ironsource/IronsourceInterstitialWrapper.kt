/*
 * Adapts the static ironSource interstitial API to FullScreenAdWrapper. load installs this object
 * as the process-wide interstitial listener before requesting an ad, so events go to whichever
 * wrapper loaded last. show passes placementName only when the SDK reports an ad ready.
 */
package xyz.vc.foxanime.ads.ironsource

import android.content.Context
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.InterstitialListener
import unnamed.FullScreenAdWrapper

/**
 * ironSource interstitial for the full-screen waterfall. The SDK holds one interstitial per
 * process; the configured id names the placement it is shown in.
 */
class IronsourceInterstitialWrapper(
    context: Context,
    listener: FullScreenAdWrapper.FullScreenAdListener,
    private val placementName: String
) : FullScreenAdWrapper(context, listener), InterstitialListener {

    override fun isReady(): Boolean {
        return IronSource.isInterstitialReady()
    }

    override fun load() {
        // Set before loadInterstitial so this load's ready or failed event reaches this wrapper.
        IronSource.setInterstitialListener(this)
        IronSource.loadInterstitial()
    }

    override fun show() {
        if (isReady())
            IronSource.showInterstitial(placementName)
    }

    override fun onInterstitialAdReady() {
        listener.onAdLoaded()
    }

    override fun onInterstitialAdLoadFailed(p0: IronSourceError?) {
        listener.onAdFailed()
    }

    override fun onInterstitialAdOpened() {
        listener.onAdShown()
    }

    override fun onInterstitialAdClosed() {
        listener.onAdClosed()
    }

    override fun onInterstitialAdShowSucceeded() {
    }

    override fun onInterstitialAdShowFailed(p0: IronSourceError?) {
        listener.onAdFailed()
    }

    override fun onInterstitialAdClicked() {
        listener.onAdClicked()
    }
}
