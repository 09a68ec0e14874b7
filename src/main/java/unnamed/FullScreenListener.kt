package unnamed

import com.google.android.gms.ads.FullScreenContentCallback

class FullScreenListener(private val loader: InterstitialAdLoader) : FullScreenContentCallback() {

  override fun onAdClicked() {
    super.onAdClicked()
    loader.listener.onAdClicked()
  }

  override fun onAdDismissedFullScreenContent() {
    super.onAdDismissedFullScreenContent()
    // Clearing here makes isReady false, so a new load is needed before the next show.
    loader.interstitialAd = null
    loader.listener.onAdClosed()
  }

  override fun onAdImpression() {
    super.onAdImpression()
    loader.listener.onAdImpression()
  }
}
