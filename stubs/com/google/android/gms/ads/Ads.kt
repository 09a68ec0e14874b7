// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, Google's Maven only),
// with only the members the app calls: a banner loads as a blank view, or fails when a test lists
// its unit id in adstandin.AdStandIn.
package com.google.android.gms.ads

import adstandin.AdStandIn
import android.content.Context
import android.widget.FrameLayout

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class LoadAdError(code: Int, message: String)

open class AdListener {
    open fun onAdClicked() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
    open fun onAdImpression() {}
}

open class FullScreenContentCallback {
    open fun onAdClicked() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdImpression() {}
}

class AdSize(width: Int, height: Int) {
    companion object {
        @JvmField
        val MEDIUM_RECTANGLE = AdSize(300, 250)

        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width, 50)
    }
}

class AdView(context: Context) : FrameLayout(context) {
    private var adUnitId: String? = null
    var adListener: AdListener? = null

    fun setAdUnitId(adUnitId: String) {
        this.adUnitId = adUnitId
    }

    fun setAdSize(adSize: AdSize) {}

    fun loadAd(request: AdRequest) {
        // On success nothing is reported, where the real AdView calls onAdLoaded and
        // onAdImpression.
        if (AdStandIn.fails(adUnitId)) adListener?.onAdFailedToLoad(LoadAdError(3, "No fill"))
    }

    fun destroy() {}
}
