/*
 * A FrameLayout that loads a Meta Audience Network native ad and, once it loads, replaces its
 * children with the SDK's rendered template. The color setters write into one
 * NativeAdViewAttributes object, and onAdLoaded passes it to the renderer. So colors set before
 * the load finishes are used, while later changes do not reach the view already drawn.
 */
package xyz.vc.foxanime.ads.facebookwrapper

import android.content.Context
import android.widget.FrameLayout
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeAdViewAttributes
import unnamed.NativeAdsListener
import unnamed.NativeAdView

/**
 * Meta Audience Network native ad drawn with the SDK's template in the configured colors; it
 * reports to listener as the other native wrappers do.
 */
class FacebookNativeAdsWrapper(context: Context, placementId: String, private val listener: NativeAdsListener) :
    FrameLayout(context), NativeAdView, NativeAdListener {

    private val nativeAd by lazy { NativeAd(context, placementId) }
    private val attributes = NativeAdViewAttributes(context)

    override fun loadAd() {
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(this).build())
    }

    /**
     * Ignored; nothing in this wrapper reads the value.
     */
    override fun setTextRemoveAds(value: String) {
    }

    override fun setPrimaryTextColor(value: Int) {
        attributes.titleTextColor = value
    }

    override fun setSecondTextColor(value: Int) {
        attributes.descriptionTextColor = value
    }

    override fun setNativeBackgroundColor(value: Int) {
        attributes.backgroundColor = value
    }

    override fun onAdLoaded(ad: Ad?) {
        removeAllViews()
        // Fully qualified because unnamed.NativeAdView is imported under the same simple name.
        addView(com.facebook.ads.NativeAdView.render(context, nativeAd, attributes))
        listener.onAdLoaded()
    }

    override fun onError(ad: Ad?, error: AdError?) {
        listener.onAdFailed()
    }

    override fun onAdClicked(ad: Ad?) {
        listener.onAdClicked()
    }

    override fun onLoggingImpression(ad: Ad?) {
        // The SDK's impression event is what this wrapper reports as shown.
        listener.onAdShown()
    }

    override fun onMediaDownloaded(ad: Ad?) {
    }
}
