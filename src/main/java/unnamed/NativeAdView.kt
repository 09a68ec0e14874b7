/*
 * Contract for a native ad view: setters for the remove-ads text and the colours, plus loadAd.
 */
package unnamed

interface NativeAdView {
    fun setTextRemoveAds(value: String)

    fun setPrimaryTextColor(value: Int)

    fun setSecondTextColor(value: Int)

    fun setNativeBackgroundColor(value: Int)

    fun loadAd()
}
