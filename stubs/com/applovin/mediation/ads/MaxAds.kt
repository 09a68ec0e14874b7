// Stand-in for AppLovin MAX's banner and interstitial (com.applovin:applovin-sdk): both load at
// once as blank ads, or fail when a test lists their unit id in adstandin.AdStandIn; a shown
// interstitial is hidden straight away.
package com.applovin.mediation.ads

import adstandin.AdStandIn
import android.app.Activity
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError

class MaxAdView(private val adUnitId: String, activity: Activity) : FrameLayout(activity), MaxAd {
    private var listener: MaxAdViewAdListener? = null

    fun setListener(listener: MaxAdViewAdListener) {
        this.listener = listener
    }

    fun loadAd() {
        // Here the view itself is passed as the ad; the SDK passes a separate ad object.
        if (AdStandIn.fails(adUnitId)) listener?.onAdLoadFailed(adUnitId, object : MaxError {})
        else listener?.onAdLoaded(this)
    }

    fun destroy() {}
}

class MaxInterstitialAd(private val adUnitId: String, activity: Activity) : MaxAd {
    private var listener: MaxAdListener? = null
    var isReady = false
        private set

    fun setListener(listener: MaxAdListener) {
        this.listener = listener
    }

    fun loadAd() {
        isReady = !AdStandIn.fails(adUnitId)
        if (isReady) listener?.onAdLoaded(this) else listener?.onAdLoadFailed(adUnitId, object : MaxError {})
    }

    fun showAd() {
        isReady = false
        listener?.run {
            onAdDisplayed(this@MaxInterstitialAd)
            onAdHidden(this@MaxInterstitialAd)
        }
    }

    fun destroy() {}
}
