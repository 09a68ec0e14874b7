/*
 * Shows an AppLovin banner in a given RelativeLayout and reports load failures and clicks to a
 * BannerWrapper listener. The view is created lazily, and each show sizes it, swaps it into the
 * parent, attaches callbacks and loads the next ad.
 */
package xyz.vc.foxanime.ads.applovin

import android.content.Context
import android.widget.RelativeLayout
import com.applovin.adview.AppLovinAdClickListener
import com.applovin.adview.AppLovinAdView
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdSize
import unnamed.DensityUtils
import unnamed.Logger
import xyz.vc.foxanime.ads.BannerWrapper

class ApplovinBannerWrapper constructor(
    context: Context,
    private val listener: BannerWrapper.Listener,
    private val adUnitId: String,
    private val adSize: BannerWrapper.BannerSize
) : BannerWrapper(context, listener) {

    private val adView by lazy {
        // The view is always built with the banner size; adSize only chooses the layout height in
        // show.
        AppLovinAdView(AppLovinAdSize.BANNER, this.adUnitId, context)
    }

    override fun destroy() {
        adView.destroy()
        super.destroy()
    }

    override fun show(parent: RelativeLayout) {
        // SMALL means 50 dp and anything else 90 dp; at density 2.0 that is 100 or 180 px.
        val height = DensityUtils.dpToPx(context, if (adSize == BannerWrapper.BannerSize.SMALL) 50f else 90f).toInt()
        adView.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            height
        ).apply { addRule(RelativeLayout.CENTER_HORIZONTAL) }
        parent.removeAllViews()
        parent.addView(adView)

        try {
            adView.setAdLoadListener(object : AppLovinAdLoadListener {
                // A received ad is not reported, so the listener hears only of failures and
                // clicks.
                override fun adReceived(p0: AppLovinAd?) {}

                override fun failedToReceiveAd(p0: Int) {
                    listener.onBannerLoadFail()
                }
            })
            adView.setAdClickListener(AppLovinAdClickListener { handleAdClick(it) })
            adView.loadNextAd()
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    private fun handleAdClick(ad: AppLovinAd?) {
        listener.onBannerClick()
    }
}
