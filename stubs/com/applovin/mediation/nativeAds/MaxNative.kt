// Stand-in for AppLovin MAX's native ads (com.applovin:applovin-sdk): the loader hands back a blank
// native view at once, or fails when a test lists its unit id in adstandin.AdStandIn.
package com.applovin.mediation.nativeAds

import adstandin.AdStandIn
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError

abstract class MaxNativeAdListener {
    open fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd?) {}
    open fun onNativeAdLoadFailed(adUnitId: String?, error: MaxError?) {}
    open fun onNativeAdClicked(ad: MaxAd?) {}
}

class MaxNativeAdView(context: Context) : FrameLayout(context) {
    val mainView: View? = this
    val titleTextView: TextView? = null
    val advertiserTextView: TextView? = null
    val bodyTextView: TextView? = null
    val callToActionButton: Button? = null
}

class MaxNativeAdLoader(private val adUnitId: String, private val context: Context) {
    private var listener: MaxNativeAdListener? = null

    fun setNativeAdListener(listener: MaxNativeAdListener) {
        this.listener = listener
    }

    fun loadAd() {
        // Reports within the call to loadAd; the real loader reports later, after a network load.
        if (AdStandIn.fails(adUnitId)) listener?.onNativeAdLoadFailed(adUnitId, object : MaxError {})
        else listener?.onNativeAdLoaded(MaxNativeAdView(context), object : MaxAd {})
    }
}
