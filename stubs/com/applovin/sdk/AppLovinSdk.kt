// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk), with only the members the app calls:
// an ad for a zone is received at once, or fails when a test lists the zone id in
// adstandin.AdStandIn.
package com.applovin.sdk

import adstandin.AdStandIn
import android.content.Context

interface AppLovinAd

interface AppLovinAdLoadListener {
    fun adReceived(ad: AppLovinAd?)
    fun failedToReceiveAd(errorCode: Int)
}

interface AppLovinAdDisplayListener {
    fun adDisplayed(ad: AppLovinAd?)
    fun adHidden(ad: AppLovinAd?)
}

interface AppLovinAdVideoPlaybackListener {
    fun videoPlaybackBegan(ad: AppLovinAd?)
    fun videoPlaybackEnded(ad: AppLovinAd?, percentViewed: Double, fullyWatched: Boolean)
}

enum class AppLovinAdSize { BANNER }

class AppLovinAdService {
    fun loadNextAdForZoneId(zoneId: String, listener: AppLovinAdLoadListener) {
        // Answers within the call, where the real SDK loads over the network and answers later.
        if (AdStandIn.fails(zoneId)) listener.failedToReceiveAd(204) else listener.adReceived(object : AppLovinAd {})
    }
}

class AppLovinSdk private constructor() {
    val adService = AppLovinAdService()

    fun setMediationProvider(provider: String) {}

    companion object {
        private val instance = AppLovinSdk()

        fun getInstance(context: Context) = instance

        fun initializeSdk(context: Context) {}
    }
}

object AppLovinPrivacySettings {
    fun setHasUserConsent(hasUserConsent: Boolean, context: Context) {}
    fun setIsAgeRestrictedUser(isAgeRestrictedUser: Boolean, context: Context) {}
    fun setDoNotSell(doNotSell: Boolean, context: Context) {}
}
