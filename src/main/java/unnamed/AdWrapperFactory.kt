/*
 * Maps an ad network name, given as a string, to a concrete wrapper for banner, full-screen or
 * native ads, returned behind a shared interface. Each factory compares the string with the
 * lowercased name of an AdNetwork constant, so "admob" matches ADMOB but "AdMob" or " admob" falls
 * through to the default branch. The context, ad unit id and listener are passed on unchanged, and
 * nothing is cached, so each call builds a new wrapper. Banner and full-screen requests default to
 * Applovin, and native requests default to Facebook.
 */
package unnamed

import android.content.Context
import xyz.vc.foxanime.ads.AdNetwork
import xyz.vc.foxanime.ads.BannerWrapper
import xyz.vc.foxanime.ads.adflywrapper.FenreriaInterstitialWrapper
import xyz.vc.foxanime.ads.admobwrapper.AdmobBannerWrapper
import xyz.vc.foxanime.ads.applovin.ApplovinBannerWrapper
import xyz.vc.foxanime.ads.applovin.ApplovinInterstitialWrapper
import xyz.vc.foxanime.ads.facebookwrapper.FacebookBannerWrapper
import xyz.vc.foxanime.ads.facebookwrapper.FacebookInterstitialWrapper
import xyz.vc.foxanime.ads.facebookwrapper.FacebookNativeAdsWrapper
import xyz.vc.foxanime.ads.ironsource.IronsourceBannerWrapper
import xyz.vc.foxanime.ads.ironsource.IronsourceInterstitialWrapper
import xyz.vc.foxanime.ads.max.MaxBannerWrapper
import xyz.vc.foxanime.ads.max.MaxInterstitialWrapper
import xyz.vc.foxanime.ads.max.MaxNativeWrapper
import xyz.vc.foxanime.ads.pangle.PangleBannerWrapper
import xyz.vc.foxanime.ads.pangle.PangleInsterstitialWrapper
import xyz.vc.foxanime.ads.pangle.PangleNativeWrapper

/**
 * Every branch passes context, listener, id and size in that order; only the wrapper class
 * differs.
 */
fun createBannerWrapper(
        context: Context,
        network: String,
        id: String,
        bannerListener: BannerWrapper.Listener,
        adSize: BannerWrapper.BannerSize
): BannerWrapper = when (network) {
    // The when branches compare strings by equality, so the match is exact and case-sensitive.
    AdNetwork.ADMOB.name.lowercase() -> AdmobBannerWrapper(
            context,
            bannerListener,
            id,
            adSize
    )
    AdNetwork.FACEBOOK.name.lowercase() -> FacebookBannerWrapper(
            context,
            bannerListener,
            id,
            adSize
    )
    AdNetwork.APPLOVIN.name.lowercase() -> ApplovinBannerWrapper(
            context,
            bannerListener,
            id,
            adSize
    )
    AdNetwork.PANGLE.name.lowercase() -> PangleBannerWrapper(
            context,
            bannerListener,
            id,
            adSize
    )
    AdNetwork.MAX.name.lowercase() -> MaxBannerWrapper(
            context,
            bannerListener,
            id,
            adSize
    )
    AdNetwork.IRONSOURCE.name.lowercase() -> IronsourceBannerWrapper(
            context,
            bannerListener,
            id,
            adSize
    )
    else -> {
        // Reached for any name without a branch above, such as "fenreria", which has an AdNetwork
        // constant but no banner wrapper.
        ApplovinBannerWrapper(
                context,
                bannerListener,
                id,
                adSize
        )
    }
}

/**
 * Unknown networks also fall back to Applovin here. Unlike banners, FENRERIA is supported, and ADMOB
 * maps to InterstitialAdLoader.
 */
fun createInterstitialWrapper(
        context: Context,
        network: String,
        id: String,
        listener: FullScreenAdWrapper.FullScreenAdListener
): FullScreenAdWrapper {
    // Full-screen wrappers take no size, and their arguments run context, listener, id.
    return when (network) {
        // An "admob" request gets InterstitialAdLoader, which has to be a FullScreenAdWrapper to
        // be returned here.
        AdNetwork.ADMOB.name.lowercase() -> InterstitialAdLoader(
                context,
                listener,
                id
        )
        AdNetwork.FACEBOOK.name.lowercase() -> FacebookInterstitialWrapper(
                context,
                listener,
                id
        )
        AdNetwork.APPLOVIN.name.lowercase() -> ApplovinInterstitialWrapper(
                context,
                listener,
                id
        )
        AdNetwork.PANGLE.name.lowercase() -> PangleInsterstitialWrapper(
                context,
                listener,
                id
        )
        AdNetwork.MAX.name.lowercase() -> MaxInterstitialWrapper(
                context,
                listener,
                id
        )
        AdNetwork.IRONSOURCE.name.lowercase() -> IronsourceInterstitialWrapper(
                context,
                listener,
                id
        )
        AdNetwork.FENRERIA.name.lowercase() -> FenreriaInterstitialWrapper(
                context,
                listener,
                id
        )
        else -> {
            ApplovinInterstitialWrapper(
                    context,
                    listener,
                    id
            )
        }
    }
}

/**
 * Only three networks have a native wrapper, and here the id comes before the listener, the
 * reverse of the other two factories.
 */
fun createNativeWrapper(
        context: Context,
        network: String,
        id: String,
        nativeAdsListener: NativeAdsListener
): NativeAdView =
        when (network) {
            AdNetwork.FACEBOOK.name.lowercase() -> {
                FacebookNativeAdsWrapper(context, id, nativeAdsListener)
            }
            AdNetwork.PANGLE.name.lowercase() -> {
                PangleNativeWrapper(context, id, nativeAdsListener)
            }
            AdNetwork.MAX.name.lowercase() -> {
                MaxNativeWrapper(context, id, nativeAdsListener)
            }
            else -> {
                // Any other name, including "admob" or "applovin", yields the Facebook native
                // wrapper, the same as an explicit "facebook".
                FacebookNativeAdsWrapper(context, id, nativeAdsListener)
            }
        }
