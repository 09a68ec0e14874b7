// Stand-in for the Pangle SDK (com.pangle.global:ads-sdk, Pangle's own Maven only), with only the
// members the app calls: express banners, full-screen videos and feed ads load at once as blank
// ads, or fail when a test lists their code id in adstandin.AdStandIn; a shown video closes
// straight away.
package com.bytedance.sdk.openadsdk

import adstandin.AdStandIn
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup

object TTAdSdk {
    interface InitCallback {
        fun success()
        fun fail(code: Int, msg: String?)
    }

    private val adManager = TTAdManager()

    /**
     * Always reports success at once, whereas the real SDK can call fail.
     */
    fun init(context: Context, config: TTAdConfig, callback: InitCallback) = callback.success()

    fun getAdManager() = adManager
}

class TTAdManager {
    fun createAdNative(context: Context) = TTAdNative(context)
}

class TTAdConfig private constructor() {
    class Builder {
        fun appId(appId: String) = this
        fun supportMultiProcess(support: Boolean) = this
        fun coppa(coppa: Int) = this
        fun setGDPR(gdpr: Int) = this
        fun build() = TTAdConfig()
    }
}

class AdSlot private constructor(val codeId: String?) {
    class Builder {
        private var codeId: String? = null
        fun setCodeId(codeId: String) = apply { this.codeId = codeId }
        /**
         * Count and sizes are ignored here, so a load always gives one ad, where the real SDK uses
         * them for the request.
         */
        fun setAdCount(count: Int) = this
        fun setExpressViewAcceptedSize(width: Float, height: Float) = this
        fun setImageAcceptedSize(width: Int, height: Int) = this
        fun build() = AdSlot(codeId)
    }
}

class TTAdNative(private val context: Context) {
    interface NativeExpressAdListener {
        fun onError(code: Int, message: String?)
        fun onNativeExpressAdLoad(list: MutableList<TTNativeExpressAd>?)
    }

    interface FullScreenVideoAdListener {
        fun onError(code: Int, message: String?)
        fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?)
        fun onFullScreenVideoCached()
    }

    interface FeedAdListener {
        fun onError(code: Int, message: String?)
        fun onFeedAdLoad(ads: MutableList<TTFeedAd>?)
    }

    fun loadBannerExpressAd(slot: AdSlot, listener: NativeExpressAdListener) {
        if (AdStandIn.fails(slot.codeId)) listener.onError(20001, "no fill")
        else listener.onNativeExpressAdLoad(mutableListOf(TTNativeExpressAd(context)))
    }

    fun loadFullScreenVideoAd(slot: AdSlot, listener: FullScreenVideoAdListener) {
        if (AdStandIn.fails(slot.codeId)) listener.onError(20001, "no fill")
        else listener.onFullScreenVideoAdLoad(TTFullScreenVideoAd())
    }

    fun loadFeedAd(slot: AdSlot, listener: FeedAdListener) {
        if (AdStandIn.fails(slot.codeId)) listener.onError(20001, "no fill")
        else listener.onFeedAdLoad(mutableListOf(TTFeedAd()))
    }
}

class TTNativeExpressAd(private val context: Context) {
    interface ExpressAdInteractionListener {
        fun onAdClicked(view: View?, type: Int)
        fun onAdShow(view: View?, type: Int)
        fun onRenderSuccess(view: View?, width: Float, height: Float)
        fun onRenderFail(view: View?, message: String?, code: Int)
    }

    private var listener: ExpressAdInteractionListener? = null

    fun setExpressInteractionListener(listener: ExpressAdInteractionListener) {
        this.listener = listener
    }

    /**
     * Renders a blank view and reports a 320 by 50 render and a show at once, whatever size the
     * slot asked for.
     */
    fun render() {
        val view = View(context)
        listener?.onRenderSuccess(view, 320f, 50f)
        listener?.onAdShow(view, 0)
    }

    fun destroy() {}
}

class TTFullScreenVideoAd {
    interface FullScreenVideoAdInteractionListener {
        fun onAdShow()
        fun onAdVideoBarClick()
        fun onAdClose()
        fun onVideoComplete()
        fun onSkippedVideo()
    }

    private var listener: FullScreenVideoAdInteractionListener? = null

    fun setFullScreenVideoAdInteractionListener(listener: FullScreenVideoAdInteractionListener) {
        this.listener = listener
    }

    /**
     * No video is played here, so onVideoComplete and onSkippedVideo never fire, unlike the real
     * SDK.
     */
    fun showFullScreenVideoAd(activity: Activity) {
        listener?.run {
            onAdShow()
            onAdClose()
        }
    }
}

class TTImage(val imageUrl: String?) {
    val isValid get() = imageUrl != null
}

interface TTAdDislike {
    fun showDislikeDialog()
}

/** A blank native ad: no texts, images, logo or dislike dialog. */
open class TTNativeAd {
    interface AdInteractionListener {
        fun onAdClicked(view: View?, ad: TTNativeAd?)
        fun onAdCreativeClick(view: View?, ad: TTNativeAd?)
        fun onAdShow(ad: TTNativeAd?)
    }

    val title = ""
    val description = ""
    val buttonText: String? = null
    val adLogoView: View? = null
    val icon: TTImage? = null
    val imageMode = 0
    val imageList: List<TTImage?>? = null
    val adView: View? = null

    fun getDislikeDialog(activity: Activity): TTAdDislike? = null

    fun registerViewForInteraction(
        container: ViewGroup, imageViews: List<View>, clickViews: List<View>, creativeViews: List<View>,
        dislikeView: View, listener: AdInteractionListener
    ) = listener.onAdShow(this)
}

class TTFeedAd : TTNativeAd() {
    interface VideoAdListener {
        fun onVideoLoad(ad: TTFeedAd?)
        fun onVideoError(errorCode: Int, extraCode: Int)
        fun onVideoAdStartPlay(ad: TTFeedAd?)
        fun onVideoAdContinuePlay(ad: TTFeedAd?)
        fun onProgressUpdate(current: Long, duration: Long)
        fun onVideoAdPaused(ad: TTFeedAd?)
        fun onVideoAdComplete(ad: TTFeedAd?)
    }

    /**
     * The listener is dropped here, so no video callbacks come, unlike the real SDK.
     */
    fun setVideoAdListener(listener: VideoAdListener) {}
}
