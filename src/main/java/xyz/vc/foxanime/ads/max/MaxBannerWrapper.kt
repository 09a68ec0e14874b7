/*
 * Wraps an AppLovin MAX banner view behind BannerWrapper. The MaxAdView is created lazily for
 * adUnitId, with this class as its listener. Each call to show places the view full width and
 * horizontally centred in the parent, replacing the parent's children, and then starts a load.
 * Display is reported as an impression and a click as a click, and both load and display failures
 * go to onBannerLoadFail; the other callbacks are empty.
 */
package xyz.vc.foxanime.ads.max

import android.app.Activity
import android.content.Context
import android.widget.RelativeLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import unnamed.Logger
import xyz.vc.foxanime.ads.BannerWrapper

class MaxBannerWrapper(
    context: Context,
    private val listener: Listener,
    private val adUnitId: String,
    adSize: BannerSize
) :
    BannerWrapper(context, listener), MaxAdViewAdListener {

    private val adView: MaxAdView by lazy {
        // Requires an Activity context; the cast throws on the first read of adView otherwise.
        val adView = MaxAdView(adUnitId, context as Activity)
        adView.setListener(this)
        adView
    }


    override fun destroy() {
        adView.destroy()
        super.destroy()
    }

    override fun show(parent: RelativeLayout) {
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        adView.layoutParams = layoutParams
        parent.removeAllViews()
        parent.addView(adView)
        // An exception from loadAd is logged and swallowed, so show returns normally and the
        // listener gets no failure call for it.
        try {
            adView.loadAd()
        } catch (e: Exception) {
            Logger.log(e)
        }
    }


    override fun onAdLoaded(p0: MaxAd?) {

    }

    override fun onAdDisplayed(p0: MaxAd?) {
        listener.onBannerImpression()
    }

    override fun onAdHidden(p0: MaxAd?) {

    }

    override fun onAdClicked(p0: MaxAd?) {
        listener.onBannerClick()
    }

    override fun onAdLoadFailed(p0: String?, p1: MaxError?) {
        listener.onBannerLoadFail()
    }

    override fun onAdDisplayFailed(p0: MaxAd?, p1: MaxError?) {
        listener.onBannerLoadFail()
    }

    override fun onAdExpanded(p0: MaxAd?) {

    }

    override fun onAdCollapsed(p0: MaxAd?) {

    }
}
