/*
 * Adapts a MAX interstitial to FullScreenAdWrapper. load runs the base class's load before
 * starting a MAX load, isReady reports MAX readiness, and show displays the ad only when it is
 * ready. MAX callbacks become FullScreenAdListener events: display becomes an impression, hiding
 * becomes a close, and both load and display failures become onAdFailed.
 */
package xyz.vc.foxanime.ads.max

import android.app.Activity
import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import unnamed.FullScreenAdWrapper

class MaxInterstitialWrapper(
    context: Context,
    listener: FullScreenAdListener,
    private val adUnitId: String
) : FullScreenAdWrapper(context, listener), MaxAdListener {

    private val interstitialAd: MaxInterstitialAd by lazy {
        // The cast needs an Activity context and throws on the first read of interstitialAd
        // otherwise.
        val interstitialAd = MaxInterstitialAd(adUnitId, context as Activity)
        interstitialAd.setListener(this)
        interstitialAd
    }

    override fun destroy() {
        interstitialAd.destroy()
    }

    override fun isReady(): Boolean {
        return interstitialAd.isReady
    }

    override fun load() {
        super.load()
        interstitialAd.loadAd()
    }

    override fun show() {
        // When the ad is not ready, show does nothing and the listener gets no event, so callers
        // hear nothing back.
        if (isReady())
            interstitialAd.showAd()
    }

    override fun onAdClicked(p0: MaxAd?) {
        listener.onAdClicked()
    }

    override fun onAdDisplayed(p0: MaxAd?) {
        listener.onAdImpression()
    }


    override fun onAdLoaded(p0: MaxAd?) {

    }

    override fun onAdDisplayFailed(p0: MaxAd?, p1: MaxError?) {
        listener.onAdFailed()
    }


    override fun onAdHidden(p0: MaxAd?) {
        listener.onAdClosed()
    }

    override fun onAdLoadFailed(p0: String?, p1: MaxError?) {
        listener.onAdFailed()
    }

}
