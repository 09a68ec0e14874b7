package unnamed

/**
 * What a native ad wrapper reports to its slot: loaded, shown, failed, clicked; the interface
 * fixes no call order.
 */
interface NativeAdsListener {
    fun onAdLoaded()
    /**
     * FacebookNativeAdsWrapper sends this when the SDK logs an impression.
     */
    fun onAdShown()
    fun onAdFailed()
    fun onAdClicked()
}
