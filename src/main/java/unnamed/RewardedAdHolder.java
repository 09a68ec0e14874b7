/*
 * Bundles a RewardedAd with its AdUnitInfo and an optional listener, and keeps one load callback
 * and one reward callback per holder, so the getters return the same objects on every call.
 */
package unnamed;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardedAdHolder{

    public RewardedAd rewardedAd;
    public AdUnitInfo adInfo;
    public RewardedAdListener listener;

    public RewardedAdLoadCallback loadCallback=new RewardedAdLoadCallback(){
    };
    public RewardedAdCallback rewardedCallback=new RewardedAdCallback(){

        @Override
        public void onUserEarnedReward(RewardItem rewardItem){
        }
    };

    /**
     * The listener stays null until setListener is called.
     */
    public RewardedAdHolder(RewardedAd ad,AdUnitInfo adInfo){
        this.rewardedAd=ad;
        this.adInfo=adInfo;
    }

    public RewardedAdCallback getRewardedCallback(){
        return rewardedCallback;
    }

    public RewardedAdLoadCallback getLoadCallback(){
        return loadCallback;
    }

    public void setListener(RewardedAdListener listener){
        this.listener=listener;
    }

}
