/*
 * Adapts a Unity Ads banner to the app's BannerWrapper contract. The BannerView is created lazily
 * on first access, show() puts it into a parent layout and starts a load, and Unity's callbacks
 * are passed on to the wrapper's listener.
 */
package xyz.vc.foxanime.ads.unitywrapper

import android.app.Activity
import android.content.Context
import android.widget.RelativeLayout

import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize

import unnamed.Logger

import xyz.vc.foxanime.ads.BannerWrapper

class UnityBannerWrapper(context: Context, listener: BannerWrapper.Listener, adId: String): BannerWrapper(context, listener), BannerView.IListener {

    val tag = UnityBannerWrapper::class.java.simpleName

    private val bannerViewLazy = lazy {
        // The constructor context must be an Activity, or this cast throws on first access; the
        // size is fixed at 320 by 50.
        BannerView(context as Activity, adId, UnityBannerSize(320, 50)).apply {
            setListener(this@UnityBannerWrapper)
        }
    }

    val bannerView: BannerView
        get() = bannerViewLazy.value

    override fun destroy() {
        bannerView.destroy()
        super.destroy()
    }

    override fun show(parent: RelativeLayout) {
        bannerView.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            addRule(RelativeLayout.CENTER_HORIZONTAL)
        }
        // Clearing the parent first leaves the banner as its only child and detaches it if it was
        // added here before.
        parent.removeAllViews()
        parent.addView(bannerView)
        // Exceptions from load are only logged, so show returns normally; the load result comes
        // back through the callbacks below.
        try {
            bannerView.load()
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    override fun onBannerLoaded(view: BannerView?) {
        listener.onBannerLoaded()
    }

    override fun onBannerFailedToLoad(view: BannerView?, info: BannerErrorInfo?) {
        listener.onBannerFailedToLoad()
    }

    /**
     * Leaving the application is not passed on to the listener.
     */
    override fun onBannerLeftApplication(view: BannerView?) {

    }

    override fun onBannerClick(view: BannerView?) {
        listener.onBannerClick()
    }
}
