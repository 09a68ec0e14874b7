// Stand-in for the ironSource mediation SDK (com.ironsource.sdk:mediationsdk, ironSource's own
// Maven only), with only the members the app calls: banners load at once as blank views, or fail
// when a test lists their placement in adstandin.AdStandIn; the one interstitial loads likewise
// (it fails when "ironsource" is listed) and closes straight away when shown.
package com.ironsource.mediationsdk

import adstandin.AdStandIn
import android.app.Activity
import android.widget.FrameLayout
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener
import com.ironsource.mediationsdk.sdk.InterstitialListener

enum class ISBannerSize { BANNER, RECTANGLE }

class IronSourceBannerLayout(activity: Activity) : FrameLayout(activity) {
    var bannerListener: BannerListener? = null
}

object IronSource {
    private var interstitialListener: InterstitialListener? = null
    private var interstitialReady = false

    fun init(activity: Activity, appKey: String) {}

    fun createBanner(activity: Activity, size: ISBannerSize) = IronSourceBannerLayout(activity)

    fun loadBanner(banner: IronSourceBannerLayout, placementName: String) {
        if (AdStandIn.fails(placementName)) banner.bannerListener?.onBannerAdLoadFailed(IronSourceError(606, "No fill"))
        else banner.bannerListener?.onBannerAdLoaded()
    }

    fun destroyBanner(banner: IronSourceBannerLayout) {}

    fun setInterstitialListener(listener: InterstitialListener) {
        interstitialListener = listener
    }

    fun loadInterstitial() {
        interstitialReady = !AdStandIn.fails("ironsource")
        if (interstitialReady) interstitialListener?.onInterstitialAdReady()
        else interstitialListener?.onInterstitialAdLoadFailed(IronSourceError(606, "No fill"))
    }

    fun isInterstitialReady() = interstitialReady

    fun showInterstitial(placementName: String) {
        interstitialReady = false
        interstitialListener?.run {
            onInterstitialAdOpened()
            onInterstitialAdClosed()
        }
    }
}
