/*
 * Loads and shows one interstitial ad for adUnitId and reports the outcome to listener. The ad
 * stays in interstitialAd until destroy, a failed load or a dismissal clears it. Loading and
 * showing both need an Activity context.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialAdLoader(
    context: Context, listener: FullScreenAdWrapper.FullScreenAdListener, private val adUnitId: String
) : FullScreenAdWrapper(context, listener) {

  var interstitialAd: InterstitialAd? = null

  override fun isReady() = interstitialAd != null
      && context is Activity

  override fun destroy() {
    interstitialAd = null
  }

  override fun load() {
    // Without an Activity no request is made, and the failure is reported at once.
    if (context !is Activity) {
      listener.onAdFailed()
      return
    }
    InterstitialAd.load(
      context, adUnitId, AdRequest.Builder().build(),
      object : InterstitialAdLoadCallback() {
        override fun onAdLoaded(ad: InterstitialAd) {
          super.onAdLoaded(ad)
          interstitialAd = ad
          // FullScreenListener forwards clicks, impressions and closes to listener and clears the
          // ad when it is dismissed.
          interstitialAd?.fullScreenContentCallback = FullScreenListener(this@InterstitialAdLoader)
          listener.onAdLoaded()
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
          super.onAdFailedToLoad(error)
          // Drops any earlier ad so isReady turns false after a failed reload.
          interstitialAd = null
          listener.onAdFailed()
        }
      }
    )
  }

  override fun show() {
    if (isReady()) {
      // isReady has already checked that context is an Activity, so the cast holds.
      interstitialAd?.show(context as Activity)
    }
  }
}
