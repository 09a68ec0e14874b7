// Stand-in for the AppLovin SDK's views (com.applovin:applovin-sdk): the banner view loads through
// the stand-in ad service and stays blank; a shown interstitial is hidden straight away.
package com.applovin.adview

import android.content.Context
import android.widget.FrameLayout
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdSize
import com.applovin.sdk.AppLovinAdVideoPlaybackListener
import com.applovin.sdk.AppLovinSdk

fun interface AppLovinAdClickListener {
    fun adClicked(ad: AppLovinAd?)
}

class AppLovinAdView(size: AppLovinAdSize, private val zoneId: String, context: Context) : FrameLayout(context) {
    private var loadListener: AppLovinAdLoadListener? = null

    fun setAdLoadListener(listener: AppLovinAdLoadListener) {
        loadListener = listener
    }

    /**
     * The listener is dropped, so no click is ever reported, unlike the AppLovin SDK, which calls
     * it when the banner is tapped.
     */
    fun setAdClickListener(listener: AppLovinAdClickListener) {}

    fun loadNextAd() {
        loadListener?.let { AppLovinSdk.getInstance(context).adService.loadNextAdForZoneId(zoneId, it) }
    }

    fun destroy() {}
}

class AppLovinInterstitialAdDialog {
    private var displayListener: AppLovinAdDisplayListener? = null

    fun setAdDisplayListener(listener: AppLovinAdDisplayListener) {
        displayListener = listener
    }

    fun setAdClickListener(listener: AppLovinAdClickListener) {}

    fun setAdVideoPlaybackListener(listener: AppLovinAdVideoPlaybackListener) {}

    fun showAndRender(ad: AppLovinAd?) {
        displayListener?.run {
            adDisplayed(ad)
            adHidden(ad)
        }
    }
}

object AppLovinInterstitialAd {
    fun create(sdk: AppLovinSdk, context: Context) = AppLovinInterstitialAdDialog()
}
