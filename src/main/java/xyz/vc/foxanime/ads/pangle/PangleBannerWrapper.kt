/*
 * Loads one Pangle express banner for the given unit id, sized from BannerSize, and places the
 * rendered view centred in the caller's RelativeLayout. show starts the load. On success the first
 * returned ad is stored in nativeAd, and renderAd attaches interaction callbacks before asking it
 * to render. onRenderSuccess then replaces the parent's children with the ad view. The listener
 * receives load, failure, click and impression events, and destroy releases whatever ad was
 * stored.
 */
package xyz.vc.foxanime.ads.pangle

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import unnamed.Logger
import xyz.vc.foxanime.ads.BannerWrapper

class PangleBannerWrapper(
    context: Context,
    private val listener: BannerWrapper.Listener,
    private val adUnitId: String,
    adSize: BannerWrapper.BannerSize
) : BannerWrapper(context, listener) {

    private val expressWidth: Float = 320F
    private var nativeAd: TTNativeExpressAd? = null

    /**
     * SMALL gives 50 and every other size gives 250, so the accepted size is 320x50 or 320x250.
     */
    private val height: Float by lazy {
        if (adSize == BannerWrapper.BannerSize.SMALL) {
            50F;
        } else {
            250F;
        }
    }

    /**
     * Created on the first show call, with the context passed to the constructor.
     */
    private val ttNativeAd: TTAdNative by lazy {
        TTAdSdk.getAdManager().createAdNative(context)
    }

    /**
     * Built once on first use, so the size chosen at construction holds for every later load. It
     * requests a single ad.
     */
    private val adSlot: AdSlot by lazy {
        AdSlot.Builder()
            .setCodeId(adUnitId) //广告位id
            .setAdCount(1)
            .setExpressViewAcceptedSize(expressWidth, height)
            .build()
    }

    override fun destroy() {
        // nativeAd is still null if no load has succeeded, so the safe call skips the release
        // step.
        nativeAd?.destroy()
        super.destroy()
    }

    override fun show(parent: RelativeLayout) {
        ttNativeAd.loadBannerExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String?) {
                //广告加载失败
                Logger.log("PangleBanner", "onError $code $message")
                listener.onBannerLoadFail()
            }

            // A null or empty list produces neither onBannerLoaded nor onBannerLoadFail.
            override fun onNativeExpressAdLoad(list: MutableList<TTNativeExpressAd>?) {
                //广告数据加载成功
                if (list?.isNotEmpty() == true) {
                    // This fires before rendering, so a banner counts as loaded even if rendering
                    // later fails.
                    listener.onBannerLoaded()

                    // Only the first ad is used, matching setAdCount(1).
                    nativeAd = list[0]
                    renderAd(parent)
                }
            }
        })
    }

    private fun renderAd(parent: RelativeLayout) {
        // The interaction listener must be set before render() so that the render callbacks below
        // reach it.
        nativeAd?.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View?, type: Int) {
                listener.onBannerClick()
            }

            override fun onAdShow(view: View?, type: Int) {
                listener.onBannerImpression()
            }

            override fun onRenderSuccess(v: View?, width: Float, height: Float) {
                val layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )

                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                v?.layoutParams = layoutParams

                // Clears any earlier banner so that the parent holds only the new ad view.
                parent.removeAllViews()
                parent.addView(v)
            }

            override fun onRenderFail(view: View?, message: String?, code: Int) {
            }

        })

        nativeAd?.render()
    }
}
