/*
 * Exercises the ad views and wrappers under Robolectric. Whether a unit loads is decided by
 * whether its id is listed in AdStandIn.failing. Banner, interstitial and native views take a JSON
 * list of network and id entries and try them in order, moving to the next entry on failure. A
 * native slot whose entries all fail shows a banner built from its fallback list instead. setUp
 * gives each test a fresh Activity, a built KeyValueStore and an empty failure list.
 */
package xyz.vc.foxanime.ads

import adstandin.AdStandIn
import android.app.Activity
import android.os.Looper
import android.widget.RelativeLayout
import com.applovin.adview.AppLovinAdView
import com.applovin.mediation.ads.MaxAdView
import com.xb.interactivelibrary.InteractiveAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AdConfig
import unnamed.AdManager
import unnamed.FullScreenAdWrapper
import unnamed.KeyValueStore
import xyz.vc.foxanime.ads.applovin.ApplovinInterstitialWrapper
import xyz.vc.foxanime.ads.ironsource.IronsourceBannerWrapper
import xyz.vc.foxanime.ads.pangle.PangleNativeWrapper

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        KeyValueStore.builder(RuntimeEnvironment.getApplication()).build()
        // The failure list persists from one test to the next, so it is emptied before each test.
        AdStandIn.failing.clear()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * A native slot built as layout inflation would build it, from an empty attribute set. It
     * takes its networks from the "native_ads" value put before it is created.
     */
    private fun nativeSlot() = XyzNativeAds(activity, Robolectric.buildAttributeSet().build())

    @Test
    fun bannerWhoseFirstNetworkFailsShowsTheSecond() {
        AdStandIn.failing += "admob-unit"
        val banner = XyzBanner(activity)
        banner.loadConfig("""[{"network":"admob","id":"admob-unit"},{"network":"max","id":"max-unit"}]""")
        banner.showCurrent()
        // Exactly one child: the failed first network leaves no view behind.
        assertEquals(1, banner.childCount)
        assertTrue(banner.getChildAt(0) is MaxAdView)
    }

    @Test
    fun nativeAdThatFailsOnEveryNetworkFallsBackToTheBanner() {
        AdStandIn.failing += listOf("pangle-unit", "max-unit")
        AdConfig.putConfigValue("native_ads", """[{"network":"pangle","id":"pangle-unit"},{"network":"max","id":"max-unit"}]""")
        val slot = nativeSlot()
        // This list is used only once every native entry has failed. Here applovin-unit loads, so
        // the slot ends up holding a XyzBanner that shows it.
        slot.setConfigBannerWhenNativeFail("""[{"network":"applovin","id":"applovin-unit"}]""")
        slot.showCurrent()
        val banner = slot.getChildAt(0) as XyzBanner
        assertTrue(banner.getChildAt(0) is AppLovinAdView)
    }

    @Test
    fun nativeAdThatLoadsIsShownInTheSlot() {
        AdConfig.putConfigValue("native_ads", """[{"network":"pangle","id":"pangle-unit"}]""")
        val slot = nativeSlot()
        slot.showCurrent()
        // and again, as the detail screen does on each resume
        slot.showCurrent()
        // Showing a second time still leaves the native wrapper as the first child, with its
        // RelativeLayout inside.
        val native = slot.getChildAt(0) as PangleNativeWrapper
        assertTrue(native.getChildAt(0) is RelativeLayout)
    }

    @Test
    fun ironSourceBannerReportsItsImpressionWhenShown() {
        var impressions = 0
        val listener = object : BannerWrapper.Listener {
            override fun onBannerLoaded() {}
            override fun onBannerImpression() {
                impressions++
            }
            override fun onBannerLoadFail() {}
            override fun onBannerClick() {}
        }
        // Shows the banner into a fresh layout. The impression is counted at once, without idling
        // the looper.
        IronsourceBannerWrapper(activity, listener, "is-unit", BannerWrapper.BannerSize.SMALL).show(RelativeLayout(activity))
        assertEquals(1, impressions)
    }

    @Test
    fun applovinInterstitialTellsItsListenerItLoaded() {
        var loaded = 0
        ApplovinInterstitialWrapper(activity, object : FullScreenAdWrapper.FullScreenAdListener {
            override fun onAdLoaded() {
                loaded++
            }
        }, "applovin-unit").load()
        // load reports onAdLoaded exactly once, before it returns.
        assertEquals(1, loaded)
    }

    @Test
    fun interstitialReloadedWithFewerNetworksStartsAtTheFirst() {
        AdStandIn.failing += "applovin-unit"
        val interstitial = XyzInterstitial(activity)
        interstitial.loadConfig("""[{"network":"applovin","id":"applovin-unit"},{"network":"max","id":"max-unit"}]""")
        // applovin-unit fails, so this load moves on to max-unit, the second entry.
        interstitial.loadCurrent()
        interstitial.loadConfig("""[{"network":"max","id":"max-unit"}]""")
        // The new list has only one entry, so loading restarts at its first entry. canShow being
        // true confirms max-unit loaded.
        interstitial.loadCurrent()
        assertTrue(interstitial.canShow())
    }

    @Test
    fun interactiveAdWhoseServerAnswersNoJsonMayFetchAgain() {
        // The ad id 7 is listed in failing as the string "7".
        AdStandIn.failing += "7"
        val view = InteractiveAdView(activity)
        view.fetchAdDefaultSize(true, 7)
        shadowOf(Looper.getMainLooper()).idle()
        // Once the main looper has handled the failed answer, request is back to null, so the view
        // may fetch again.
        assertNull(view.request)
    }

    @Test
    fun configWithoutTimeZonesListsNone() {
        // The config sets no time zones, so the result is an empty list, not null.
        assertEquals(emptyList<Float>(), AdConfig.getSupportTimezones())
    }

    @Test
    fun actionAdIsShownOncePerTimeLimitAndTheActionFollowsIt() {
        AdConfig.putConfigValue("ad_config_end_play", """[{"network":"admob","id":"gma-unit"}]""")
        // Loads the full-screen ad from the "ad_config_end_play" entry put just before, and it is
        // loaded at once, as isLoaded shows.
        val ads = AdManager.getInstance(activity)
        var closed = 0
        var actions = 0
        ads.setListener(object : FullScreenAdWrapper.FullScreenAdListener {
            override fun onAdClosed() {
                closed++
            }
        })
        assertTrue(ads.isLoaded)
        ads.showAd(AdConfig.getTimeLimitActionAds()) { actions++ }
        // The first call shows the ad, and closing it runs the action once.
        assertEquals(1 to 1, closed to actions)
        // reloaded after the close, but the time limit has not passed: the action runs without an ad
        assertTrue(ads.isLoaded)
        ads.showAd(AdConfig.getTimeLimitActionAds()) { actions++ }
        assertEquals(1 to 2, closed to actions)
    }
}
