// Stand-in for Google Mobile Ads' interstitial (com.google.android.gms:play-services-ads): an ad
// loads at once (or fails when a test lists its unit id in adstandin.AdStandIn); showing it
// reports the impression and the dismissal straight away.
package com.google.android.gms.ads.interstitial

import adstandin.AdStandIn
import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError

class InterstitialAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity) {
        // Dismissed at once; the real ad stays up until the user closes it.
        fullScreenContentCallback?.run {
            onAdImpression()
            onAdDismissedFullScreenContent()
        }
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            if (AdStandIn.fails(adUnitId)) callback.onAdFailedToLoad(LoadAdError(3, "No fill"))
            else callback.onAdLoaded(InterstitialAd())
        }
    }
}

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(ad: InterstitialAd) {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}
