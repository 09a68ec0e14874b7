/*
 * A FrameLayout that loads a MAX native ad and hosts the view MAX renders for it. loadAd triggers
 * the lazy loader; when MAX delivers an ad, the loader's listener stores the view and the ad, and
 * renderAd swaps that view in, applies the colors and notifies the listener. Colors set before an
 * ad arrives are kept in fields and applied at render time, and colors set afterwards are also
 * pushed to the current view at once. Load failures and clicks are forwarded to NativeAdsListener.
 */
package xyz.vc.foxanime.ads.max

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import unnamed.NativeAdsListener
import unnamed.NativeAdView

class MaxNativeWrapper(context: Context, adUnitId: String, private val listener: NativeAdsListener) :
    FrameLayout(context), NativeAdView {
    /**
     * Built lazily on first access, which loadAd makes.
     */
    private val nativeAdLoader by lazy {
        val nativeAdLoader = MaxNativeAdLoader(adUnitId, context)
        nativeAdLoader.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, p1: MaxAd?) {
                // Each delivered ad overwrites the stored view and ad, so the most recent delivery
                // is the one rendered.
                this@MaxNativeWrapper.nativeAdView = nativeAdView
                currentAd = p1
                renderAd()
            }

            override fun onNativeAdLoadFailed(p0: String?, p1: MaxError?) {
                super.onNativeAdLoadFailed(p0, p1)
                listener.onAdFailed()
            }

            override fun onNativeAdClicked(p0: MaxAd?) {
                super.onNativeAdClicked(p0)
                listener.onAdClicked()
            }
        })
        nativeAdLoader
    }
    private var currentAd: MaxAd? = null
    private var nativeAdView: MaxNativeAdView? = null

    override fun loadAd() {
        nativeAdLoader.loadAd()
    }

    /**
     * Replaces any current child with nativeAdView and reapplies the stored colors; listener.onAdShown
     * signals the render.
     */
    fun renderAd() {
        removeAllViews()
        addView(nativeAdView)
        applyColors()
        listener.onAdShown()
    }

    /**
     * Defaults that stay in use until the setters below replace them; applyColors reads these
     * three fields on every render.
     */
    private var nativeBackgroundColor = Color.parseColor("#30000000")
    private var primaryTextColor = Color.WHITE
    private var secondTextColor = Color.WHITE
    /**
     * The ?. chains make this do nothing before an ad has loaded, and the call-to-action button is
     * made bold whatever colors are stored.
     */
    fun applyColors() {
        nativeAdView?.mainView?.setBackgroundColor(nativeBackgroundColor)
        nativeAdView?.titleTextView?.setTextColor(primaryTextColor)
        nativeAdView?.advertiserTextView?.setTextColor(secondTextColor)
        nativeAdView?.bodyTextView?.setTextColor(primaryTextColor)
        nativeAdView?.callToActionButton?.setTypeface(null, Typeface.BOLD)
    }

    /**
     * Storing the color keeps it for later renders, and the direct call restyles a view that is
     * already shown.
     */
    override fun setNativeBackgroundColor(color: Int) {
        nativeBackgroundColor = color
        nativeAdView?.mainView?.setBackgroundColor(nativeBackgroundColor)
    }

    /**
     * Title and body both use the primary color, matching what applyColors sets.
     */
    override fun setPrimaryTextColor(color: Int) {
        primaryTextColor = color
        nativeAdView?.titleTextView?.setTextColor(primaryTextColor)
        nativeAdView?.bodyTextView?.setTextColor(primaryTextColor)
    }

    override fun setSecondTextColor(color: Int) {
        secondTextColor = color
        nativeAdView?.advertiserTextView?.setTextColor(secondTextColor)
    }

    override fun setTextRemoveAds(text: String) {


    }

    fun setShowSuggestRemoveAds(showSuggestRemoveAds: Boolean) {

    }
}
