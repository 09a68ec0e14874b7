// Stand-in for Meta Audience Network (com.facebook.android:audience-network-sdk), with only the
// members the app calls: banners, interstitials and native ads load at once as blank ads, or fail
// when a test lists their placement id in adstandin.AdStandIn; a shown interstitial is dismissed
// straight away.
package com.facebook.ads

import adstandin.AdStandIn
import android.content.Context
import android.view.View
import android.widget.FrameLayout

object AudienceNetworkAds {
    fun initialize(context: Context) {}
}

interface Ad

class AdError(errorCode: Int, errorMessage: String)

/**
 * onAdClicked and onLoggingImpression are never called here, while the real SDK reports clicks and
 * impressions.
 */
interface AdListener {
    fun onError(ad: Ad?, error: AdError?)
    fun onAdLoaded(ad: Ad?)
    fun onAdClicked(ad: Ad?)
    fun onLoggingImpression(ad: Ad?)
}

interface InterstitialAdListener : AdListener {
    fun onInterstitialDisplayed(ad: Ad?)
    fun onInterstitialDismissed(ad: Ad?)
}

interface NativeAdListener : AdListener {
    fun onMediaDownloaded(ad: Ad?)
}

enum class AdSize { BANNER_HEIGHT_50, RECTANGLE_HEIGHT_250 }

/** What buildLoadAdConfig().withAdListener(listener).build() gives; loadAd(config) reports to the listener. */
class LoadAdConfig(private val ad: Ad, val loads: Boolean) {
    var listener: AdListener? = null

    fun withAdListener(listener: AdListener) = apply { this.listener = listener }

    fun build() = this

    fun report() {
        if (loads) listener?.onAdLoaded(ad) else listener?.onError(ad, AdError(1001, "No fill"))
    }
}

class AdView(context: Context, private val placementId: String, size: AdSize) : FrameLayout(context), Ad {
    fun buildLoadAdConfig() = LoadAdConfig(this, !AdStandIn.fails(placementId))

    fun loadAd(config: LoadAdConfig) = config.report()

    fun destroy() {}
}

class InterstitialAd(context: Context, private val placementId: String) : Ad {
    private var config: LoadAdConfig? = null
    var isAdLoaded = false
        private set

    fun buildLoadAdConfig() = LoadAdConfig(this, !AdStandIn.fails(placementId))

    fun loadAd(config: LoadAdConfig) {
        this.config = config
        isAdLoaded = config.loads
        config.report()
    }

    fun show() {
        isAdLoaded = false
        (config?.listener as? InterstitialAdListener)?.run {
            onInterstitialDisplayed(this@InterstitialAd)
            onInterstitialDismissed(this@InterstitialAd)
        }
    }

    fun destroy() {}
}

class NativeAd(context: Context, private val placementId: String) : Ad {
    fun buildLoadAdConfig() = LoadAdConfig(this, !AdStandIn.fails(placementId))

    fun loadAd(config: LoadAdConfig) = config.report()
}

class NativeAdViewAttributes(context: Context) {
    var backgroundColor = 0
    var titleTextColor = 0
    var descriptionTextColor = 0
}

/**
 * Gives an empty view coloured only by backgroundColor, whereas the real NativeAdView lays out the
 * ad's contents in the given colours.
 */
object NativeAdView {
    fun render(context: Context, nativeAd: NativeAd, attributes: NativeAdViewAttributes): View =
        View(context).apply { setBackgroundColor(attributes.backgroundColor) }
}
