package xyz.vc.foxanime.ads

import adstandin.AdStandIn
import android.app.Activity
import android.widget.RelativeLayout
import com.applovin.adview.AppLovinAdView
import com.applovin.mediation.ads.MaxAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AdConfig
import unnamed.AdManager
import unnamed.FullScreenAdWrapper
import unnamed.KeyValueStore
import xyz.vc.foxanime.ads.pangle.PangleNativeWrapper

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        KeyValueStore.builder(RuntimeEnvironment.getApplication()).build()
        AdStandIn.failing.clear()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun nativeSlot() = XyzNativeAds(activity, Robolectric.buildAttributeSet().build())

    @Test
    fun bannerWhoseFirstNetworkFailsShowsTheSecond() {
        AdStandIn.failing += "admob-unit"
        val banner = XyzBanner(activity)
        banner.loadConfig("""[{"network":"admob","id":"admob-unit"},{"network":"max","id":"max-unit"}]""")
        banner.showCurrent()
        assertEquals(1, banner.childCount)
        assertTrue(banner.getChildAt(0) is MaxAdView)
    }

    @Test
    fun nativeAdThatFailsOnEveryNetworkFallsBackToTheBanner() {
        AdStandIn.failing += listOf("pangle-unit", "max-unit")
        AdConfig.putConfigValue("native_ads", """[{"network":"pangle","id":"pangle-unit"},{"network":"max","id":"max-unit"}]""")
        val slot = nativeSlot()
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
        val native = slot.getChildAt(0) as PangleNativeWrapper
        assertTrue(native.getChildAt(0) is RelativeLayout)
    }

    @Test
    fun actionAdIsShownOncePerTimeLimitAndTheActionFollowsIt() {
        AdConfig.putConfigValue("ad_config_end_play", """[{"network":"admob","id":"gma-unit"}]""")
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
        assertEquals(1 to 1, closed to actions)
        // reloaded after the close, but the time limit has not passed: the action runs without an ad
        assertTrue(ads.isLoaded)
        ads.showAd(AdConfig.getTimeLimitActionAds()) { actions++ }
        assertEquals(1 to 2, closed to actions)
    }
}
