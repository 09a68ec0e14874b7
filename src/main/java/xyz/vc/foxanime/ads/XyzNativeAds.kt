/*
 * Native ad view with a waterfall over native wrappers and an optional banner fallback. The
 * wrapper list is built lazily from AdConfig.nativeAdsConfig on first use. That config must be in
 * place before the first showCurrent, and later changes to it are not picked up. The styling
 * setters only store values, which showCurrent applies to each wrapper just before adding it and
 * starting its load.
 */
package xyz.vc.foxanime.ads

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import org.json.JSONArray
import unnamed.AdConfig
import unnamed.createNativeWrapper
import unnamed.NativeAdsListener
import unnamed.NativeAdView
import xyz.vc.foxanime.ads.pangle.PangleNativeWrapper

class XyzNativeAds : FrameLayout, NativeAdsListener {
    private val nativeWrappers by lazy {
        val adConfig = AdConfig.nativeAdsConfig
        val jsonArray = JSONArray(adConfig)
        val list = arrayListOf<NativeAdView>()
        for (i in 0 until jsonArray.length()) {
            val adInfo = jsonArray.getJSONObject(i)
            val network = adInfo.getString("network")
            val id = adInfo.getString("id")
            val wrapper =
                createNativeWrapper(context, network, id, this)
            list.add(wrapper)
        }
        list
    }
    private var currentIndex = 0

    /**
     * The default background is a translucent black, written as ARGB hex with alpha 0x30.
     */
    private var backgroundColor: Int = Color.parseColor("#30000000")
    private var textPrimaryColor: Int = Color.WHITE
    private var textSecondaryColor: Int = Color.WHITE
    private var removeAdsText: String = ""
    private var showRemoveAd: Boolean = true
    private var configBanner: String? = null

    override fun onAdFailed() {
        if (currentIndex < nativeWrappers.size - 1) {
            currentIndex++
            showCurrent()
        } else {
            // Once every native network has failed, a banner built from the fallback config
            // replaces the content. If no fallback config is set, the last failed wrapper stays in
            // the view.
            configBanner?.let {
                val xyzBanner = XyzBanner(context)
                val layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
                )
                xyzBanner.layoutParams = layoutParams
                xyzBanner.loadConfig(it)
                xyzBanner.showCurrent()
                removeAllViews()
                addView(xyzBanner)
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun showCurrent() {
        val ne = nativeWrappers[currentIndex]
        // Styling is applied on every show, because each fallback step uses a different wrapper.
        // Only Pangle wrappers also receive the remove-ads suggestion flag.
        ne.setNativeBackgroundColor(backgroundColor)
        ne.setTextRemoveAds(removeAdsText)
        ne.setPrimaryTextColor(textPrimaryColor)
        ne.setSecondTextColor(textSecondaryColor)
        (ne as? PangleNativeWrapper)?.showSuggestRemoveAds = showRemoveAd
        // Clearing first keeps a single ad child, so a fallback replaces the failed wrapper
        // instead of stacking beside it.
        removeAllViews()
        addView(ne as View)
        ne.loadAd()
    }

    fun setConfigBannerWhenNativeFail(configBanner: String) {
        this.configBanner = configBanner
    }

    fun setNativeAdsBackgroundColor(color: Int) {
        backgroundColor = color
    }

    fun setShowRemoveAd(show: Boolean) {
        showRemoveAd = show
    }

    fun setTextPrimaryColor(color: Int) {
        textPrimaryColor = color
    }

    fun setTextRemoveAds(text: String) {
        removeAdsText = text
    }

    fun setTextSecondaryColor(color: Int) {
        textSecondaryColor = color
    }

    override fun onAdLoaded() {

    }

    override fun onAdShown() {

    }

    override fun onAdClicked() {

    }
}
