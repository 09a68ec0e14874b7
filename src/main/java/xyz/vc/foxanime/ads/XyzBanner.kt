/*
 * Banner view that runs a waterfall over several ad networks. loadConfig builds one wrapper per
 * JSON entry, showCurrent asks the current wrapper to render into this layout, and each load
 * failure moves on to the next wrapper. The view itself is the listener every wrapper reports to.
 * setSize must be called before loadConfig, because the size is passed in when the wrappers are
 * created.
 */
package xyz.vc.foxanime.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import org.json.JSONArray
import unnamed.createBannerWrapper
import unnamed.Logger

class XyzBanner : RelativeLayout, BannerWrapper.Listener {

    private var bannerSize: BannerWrapper.BannerSize = BannerWrapper.BannerSize.SMALL
    private val wrappers = arrayListOf<BannerWrapper>()
    private var currentIndex = 0


    override fun onBannerLoaded() {

    }

    override fun onBannerImpression() {
    }

    override fun onBannerLoadFail() {
        Logger.log("XyzBanner", "onBannerLoadFail $currentIndex")
        // With three wrappers, failures at index 0 and 1 move on to the next one. A failure at
        // index 2 ends the waterfall and leaves the view as it is.
        if (currentIndex < wrappers.size - 1) {
            currentIndex++
            showCurrent()
        }
    }

    override fun onBannerClick() {
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    fun destroy() {
        for (banner in wrappers) {
            banner.destroy()
        }
        removeAllViews()
    }

    fun setSize(size: BannerWrapper.BannerSize) {
        this.bannerSize = size
    }

    /**
     * Expects a JSON array of objects with "network" and "id"; an empty array keeps the previous
     * wrappers and index, any other releases them.
     */
    fun loadConfig(config: String) {
        val jsonArray = JSONArray(config)
        if (jsonArray.length() > 0) {
            for (banner in wrappers) {
                banner.destroy()
            }
            wrappers.clear()
            for (i in 0 until jsonArray.length()) {
                val adInfo = jsonArray.getJSONObject(i)
                val network = adInfo.getString("network")
                val id = adInfo.getString("id")
                val wrapper = createBannerWrapper(
                    context,
                    network,
                    id,
                    this,
                    bannerSize
                )
                wrappers.add(wrapper)
                Logger.log("XyzBanner", wrapper.javaClass.simpleName)
            }
            currentIndex = 0
        }
    }

    /**
     * Throws if no non-empty config has been loaded, because wrappers is then empty.
     */
    fun showCurrent() {
        wrappers[currentIndex].show(this)
    }
}
