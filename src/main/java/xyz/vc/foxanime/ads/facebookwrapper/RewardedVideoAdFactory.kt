/*
 * Acts as a no-argument function that builds a new RewardedVideoAd on every call, from the stored
 * context and the wrapper's placementId.
 */
package xyz.vc.foxanime.ads.facebookwrapper

import android.content.Context
import com.facebook.ads.RewardedVideoAd
import unnamed.FacebookRewardedWrapper

class RewardedVideoAdFactory(
    private val context: Context,
    private val wrapper: FacebookRewardedWrapper
) : () -> RewardedVideoAd {
    override fun invoke(): RewardedVideoAd {
        return RewardedVideoAd(context, wrapper.placementId)
    }
}
