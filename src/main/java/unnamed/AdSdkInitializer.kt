package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.facebook.ads.AudienceNetworkAds
import com.ironsource.mediationsdk.IronSource
import xyz.vc.foxanime.R

/**
 * Process-wide holder; the initialized flag makes init run its SDK setup once per process.
 */
object AdSdkInitializer {

    var initialized = false

    /**
     * A second call after a full run does nothing; if a step throws, the flag stays false and the
     * next call repeats every step.
     */
    fun init(context: Context) {
        if (!initialized) {
            AudienceNetworkAds.initialize(context)
            // An empty Pangle app id skips TTAdSdk entirely.
            if (AdConfig.ttAdAppId().isNotEmpty()) {
                TTAdSdk.init(
                    context,
                    TTAdConfig.Builder()
                        .appId(AdConfig.ttAdAppId())
                        .supportMultiProcess(false)
                        .coppa(0)
                        .setGDPR(0)
                        .build(),
                    AdSdkInitCallback()
                )
            }

            // The mediation provider is set on the AppLovin instance before initializeSdk so that
            // the start-up uses it.
            if (AdConfig.mediationProvider() == "max") {
                AppLovinSdk.getInstance(context).setMediationProvider("max")
            }

            // These privacy flags are written on every first init, before the SDK start call, and
            // are fixed values rather than user choices.
            AppLovinPrivacySettings.setHasUserConsent(true, context)
            AppLovinPrivacySettings.setIsAgeRestrictedUser(false, context)
            AppLovinPrivacySettings.setDoNotSell(false, context)

            AppLovinSdk.initializeSdk(context)

            // IronSource needs an Activity: the cast throws ClassCastException when init gets an
            // Application or other Context and this key is non-empty.
            if (AdConfig.ironSourceAppKey().isNotEmpty()) {
                IronSource.init(context as Activity, AdConfig.ironSourceAppKey())
            }

            initFenreria(context)

            // Set last, so only a run that got through every step counts as done.
            initialized = true
        }
    }

    fun initFenreria(context: Context) {
        val config = FenreriaConfig.Builder().appKey(context.getString(R.string.fenreria_key)).appSecret(context.getString(R.string.fenreria_secret)).build()

        // Fenreria is given the application context, so the caller's context is not kept by that SDK;
        // the callback still captures the passed context.
        AppHolder.initialize(context.applicationContext as Application, config) {
            logSuccess(context)
        }
    }

    fun logSuccess(context: Context) {
        Logger.log("XyzSdk", "init success fenreria ${context.getString(R.string.fenreria_key)}")
    }
}
