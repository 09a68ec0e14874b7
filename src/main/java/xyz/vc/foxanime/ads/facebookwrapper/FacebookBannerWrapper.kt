/*
 * Adapts a Meta Audience Network AdView to BannerWrapper. show puts the view into the parent and
 * starts a load with this object as listener. Each SDK callback is forwarded one to one to
 * bannerListener. The AdView is created on first access, which is the first show or destroy.
 */
package xyz.vc.foxanime.ads.facebookwrapper

import android.content.Context
import android.widget.RelativeLayout
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import xyz.vc.foxanime.ads.BannerWrapper

/**
 * Banner backed by a Meta Audience Network AdView: 50 dp high for SMALL, a 250 dp rectangle
 * otherwise.
 */
class FacebookBannerWrapper(
    context: Context,
    listener: BannerWrapper.Listener,
    private val placementId: String,
    adSize: BannerWrapper.BannerSize
) : BannerWrapper(context, listener), AdListener {

    private val adView by lazy {
        AdView(context, placementId,
            if (adSize == BannerWrapper.BannerSize.SMALL) AdSize.BANNER_HEIGHT_50 else AdSize.RECTANGLE_HEIGHT_250)
    }

    override fun destroy() {
        adView.destroy()
    }

    override fun show(parent: RelativeLayout) {
        // Full width and centred horizontally, so the fixed-height ad sits in the middle of the
        // slot.
        adView.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        ).apply { addRule(RelativeLayout.CENTER_HORIZONTAL) }
        // Clearing the parent first keeps exactly one banner in the slot when show runs again.
        parent.removeAllViews()
        parent.addView(adView)
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(this).build())
    }

    override fun onError(ad: Ad?, error: AdError?) {
        bannerListener.onBannerLoadFail()
    }

    override fun onAdLoaded(ad: Ad?) {
        bannerListener.onBannerLoaded()
    }

    override fun onAdClicked(ad: Ad?) {
        bannerListener.onBannerClick()
    }

    override fun onLoggingImpression(ad: Ad?) {
        bannerListener.onBannerImpression()
    }
}
