/*
 * Base class for one network's banner. Subclasses place their ad inside the given layout and
 * report load, impression, failure and click through the listener. destroy does nothing unless
 * overridden.
 */
package xyz.vc.foxanime.ads

import android.content.Context
import android.widget.RelativeLayout

abstract class BannerWrapper(
    val context: Context,
    val bannerListener: Listener
) {

    enum class BannerSize{
        SMALL, LARGE
    }

    interface Listener {
        fun onBannerLoaded()
        fun onBannerImpression()
        fun onBannerLoadFail()
        fun onBannerClick()
    }

    abstract fun show(xyzBanner: RelativeLayout)

    open fun destroy() {

    }
}
