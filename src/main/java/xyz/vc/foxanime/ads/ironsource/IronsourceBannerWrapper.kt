/*
 * Wraps an IronSource banner behind BannerWrapper. The banner layout is created lazily on first
 * use, with ISBannerSize.BANNER for BannerSize.SMALL and RECTANGLE for any other size, and it
 * reports its events to this class. show places the banner full width and horizontally centred in
 * the given RelativeLayout, replacing whatever the layout held, and then asks IronSource to load
 * it for adUnitId. Load success, load failure and clicks are forwarded to the Listener, while the
 * screen and leave-application callbacks do nothing.
 */
package xyz.vc.foxanime.ads.ironsource

import android.app.Activity
import android.content.Context
import android.widget.RelativeLayout
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener
import xyz.vc.foxanime.ads.BannerWrapper

class IronsourceBannerWrapper(
    context: Context,
    private val listener: Listener,
    private val adUnitId: String,
    adSize: BannerSize
) :
    BannerWrapper(context, listener), BannerListener {

    private val banner: IronSourceBannerLayout by lazy {
        // context must be an Activity here, or the cast throws ClassCastException the first time
        // banner is read.
        val banner = IronSource.createBanner(
            context as Activity, if (adSize == BannerSize.SMALL)
                ISBannerSize.BANNER
            else
                ISBannerSize.RECTANGLE
        )
        banner.bannerListener = this
        banner
    }


    override fun destroy() {
        // Reading banner here creates the lazy layout if show was never called, so destroy always
        // has a banner to hand to IronSource.
        IronSource.destroyBanner(banner)
        super.destroy()
    }

    override fun show(parent: RelativeLayout) {
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        banner.layoutParams = layoutParams
        // Clearing the parent first keeps only this banner in it, even when show is called again
        // on the same parent.
        parent.removeAllViews()
        parent.addView(banner)
        IronSource.loadBanner(banner, adUnitId)
    }

    /**
     * The banner is already attached when it loads, so a load is reported to the listener as the
     * impression.
     */
    override fun onBannerAdLoaded() {
        listener.onBannerImpression()
    }

    override fun onBannerAdLoadFailed(p0: IronSourceError?) {
        listener.onBannerLoadFail()
    }

    override fun onBannerAdClicked() {
        listener.onBannerClick()
    }

    override fun onBannerAdScreenPresented() {
    }

    override fun onBannerAdScreenDismissed() {

    }

    override fun onBannerAdLeftApplication() {
        return
    }
}
