/*
 * Loads and shows an AppLovin interstitial for one zone and reports load, display, close and click
 * events to a full-screen ad listener. load fetches an ad into loadedAd, which isReady checks.
 * show hands that ad to a dialog created on the first show, and closing the ad clears the field,
 * so a load must succeed before each show.
 */
package xyz.vc.foxanime.ads.applovin

import android.content.Context
import com.applovin.adview.AppLovinAdClickListener
import com.applovin.adview.AppLovinInterstitialAd
import com.applovin.adview.AppLovinInterstitialAdDialog
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdVideoPlaybackListener
import com.applovin.sdk.AppLovinSdk
import unnamed.FullScreenAdWrapper

class ApplovinInterstitialWrapper constructor(
    context: Context,
    listener: FullScreenAdWrapper.FullScreenAdListener,
    private val adUnitId: String
) : FullScreenAdWrapper(context, listener) {

    private val interstitialDialog: AppLovinInterstitialAdDialog by lazy {
        AppLovinInterstitialAd.create(AppLovinSdk.getInstance(context), context)
    }

    /**
     * Set on a successful load and cleared when the shown ad is hidden. A failed load leaves any
     * earlier ad here.
     */
    private var loadedAd: AppLovinAd? = null

    override fun isReady(): Boolean {
        return loadedAd != null
    }

    override fun load() {
        val adService = AppLovinSdk.getInstance(context).adService
        adService.loadNextAdForZoneId(adUnitId, object : AppLovinAdLoadListener {
            override fun adReceived(p0: AppLovinAd?) {
                loadedAd = p0
                listener.onAdLoaded()
            }

            override fun failedToReceiveAd(p0: Int) {
                listener.onAdFailed()
            }
        })
    }

    override fun show() {
        // Listeners are attached on every show, before showAndRender, so they are in place when
        // the display callbacks arrive.
        interstitialDialog.setAdDisplayListener(object : AppLovinAdDisplayListener {
            override fun adDisplayed(p0: AppLovinAd?) {
                listener.onAdShown()
            }

            override fun adHidden(p0: AppLovinAd?) {
                listener.onAdClosed()
                // A shown ad is used up; a new one has to be loaded.
                loadedAd = null
            }
        })
        interstitialDialog.setAdClickListener(AppLovinAdClickListener { handleAdClick(it) })
        interstitialDialog.setAdVideoPlaybackListener(VideoPlaybackListener())
        // Renders the ad held in loadedAd, which isReady reports as non-null; show does not check
        // it itself.
        interstitialDialog.showAndRender(loadedAd)
    }

    override fun destroy() {
    }

    private fun handleAdClick(ad: AppLovinAd?) {
        listener.onAdClicked()
    }

    /**
     * Receives video start and end callbacks and ignores both.
     */
    private class VideoPlaybackListener : AppLovinAdVideoPlaybackListener {
        override fun videoPlaybackBegan(ad: AppLovinAd?) {
        }

        override fun videoPlaybackEnded(
            ad: AppLovinAd?,
            percentViewed: Double,
            fullyWatched: Boolean
        ) {
        }
    }
}
