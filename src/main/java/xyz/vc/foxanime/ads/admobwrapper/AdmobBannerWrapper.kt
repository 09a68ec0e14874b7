/*
 * Shows an AdMob banner inside a given RelativeLayout and reports its clicks, load failures and
 * impressions to a BannerWrapper listener. The AdView is built lazily on the first call to destroy
 * or show, and its size is fixed at that point from the banner size passed in. show then places
 * the view in the parent and requests an ad.
 */
package xyz.vc.foxanime.ads.admobwrapper

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.RelativeLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import unnamed.Logger
import xyz.vc.foxanime.ads.BannerWrapper

class AdmobBannerWrapper(
    context: Context,
    listener: BannerWrapper.Listener,
    private val adUnitId: String,
    adSize: BannerWrapper.BannerSize
) : BannerWrapper(context, listener) {

    /**
     * Built from the application context, not the caller's context. Size and listener are set once
     * here, so later shows reuse the same view and callbacks.
     */
    private val adView by lazy {
        AdView(context.applicationContext).apply {
            setAdUnitId(this@AdmobBannerWrapper.adUnitId)
            setAdSize(
                when (adSize) {
                    // SMALL takes a screen-wide adaptive size. Every other size becomes a 300x250
                    // medium rectangle.
                    BannerWrapper.BannerSize.SMALL -> computeAdaptiveSize()
                    else -> AdSize.MEDIUM_RECTANGLE
                }
            )
            adListener = object : AdListener() {
                override fun onAdClicked() {
                    super.onAdClicked()
                    listener.onBannerClick()
                }

                override fun onAdFailedToLoad(p0: LoadAdError) {
                    super.onAdFailedToLoad(p0)
                    listener.onBannerLoadFail()
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    listener.onBannerImpression()
                }
            }
        }
    }

    override fun destroy() {
        adView.destroy()
    }

    override fun show(parent: RelativeLayout) {
        adView.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            addRule(RelativeLayout.CENTER_HORIZONTAL)
        }
        // Clearing the parent first leaves this banner as its only child. Each call also sends a
        // fresh ad request.
        parent.removeAllViews()
        parent.addView(adView)
        try {
            adView.loadAd(AdRequest.Builder().build())
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    // Anchored adaptive banner as wide as the screen, measured in dp.
    private fun computeAdaptiveSize(): AdSize {
        val adScreen = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        adScreen.defaultDisplay.getMetrics(outMetrics)
        val adWidthPixels = outMetrics.widthPixels
        val density = outMetrics.density
        // Dividing pixels by density gives dp, truncated: 1080 px at density 2.625 is 411.4, so
        // 411 dp.
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
    }
}
