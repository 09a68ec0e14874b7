/*
 * Loads a Pangle full-screen video ad for one unit id and shows it over the Activity held as
 * context. load requests the ad and stores whatever the callback delivers. isReady needs a stored
 * ad and an Activity context, and show attaches interaction callbacks before showing. Callers are
 * expected to call load, wait for onAdLoaded, check isReady and only then call show.
 */
package xyz.vc.foxanime.ads.pangle

import android.app.Activity
import android.content.Context
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import unnamed.FullScreenAdWrapper

class PangleInsterstitialWrapper(
    context: Context,
    listener: FullScreenAdWrapper.FullScreenAdListener,
    private val adUnitId: String,
) : FullScreenAdWrapper(context, listener) {

    /**
     * Null until a load callback delivers an ad. Each successful load replaces the previous value.
     */
    private var fullScreenAd: TTFullScreenVideoAd? = null

    private val ttNativeAd: TTAdNative by lazy {
        TTAdSdk.getAdManager().createAdNative(context)
    }

    /**
     * Only the unit id is set, and the slot is built once on first load.
     */
    private val adSlot: AdSlot by lazy {
        AdSlot.Builder()
            .setCodeId(adUnitId)
            .build()
    }

    /**
     * show casts context to Activity, so a non-Activity context must never count as ready.
     */
    override fun isReady(): Boolean {
        return fullScreenAd != null && context is Activity
    }

    /**
     * Each call sends a new request. Its result overwrites fullScreenAd when it arrives.
     */
    override fun load() {
        ttNativeAd.loadFullScreenVideoAd(adSlot, object:TTAdNative.FullScreenVideoAdListener{
            override fun onError(code: Int, message: String?) {
                // fullScreenAd is left unchanged here, so an ad from an earlier load still counts
                // as ready.
                listener.onAdFailed()
            }

            // ad may be null here and onAdLoaded still fires. isReady then returns false.
            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                fullScreenAd = ad
                listener.onAdLoaded()
            }

            override fun onFullScreenVideoCached() {
            }

        })
    }

    override fun show() {
        // The callbacks are attached again on every show, right before the ad is displayed.
        fullScreenAd?.setFullScreenVideoAdInteractionListener(object:TTFullScreenVideoAd.FullScreenVideoAdInteractionListener{
            override fun onAdVideoBarClick() {
                listener.onAdClicked()
            }

            override fun onAdClose() {
                listener.onAdClosed()
            }

            override fun onVideoComplete() {
            }

            override fun onAdShow() {
                listener.onAdShown()
            }

            override fun onSkippedVideo() {
            }
        });

        // With no stored ad nothing is shown and no listener event fires. A non-Activity context
        // would make the cast throw, which is why isReady checks it first.
        fullScreenAd?.showFullScreenVideoAd(context as Activity)
    }

    override fun destroy() {
    }
}
