// Stand-in for the Mobile Ads rewarded video listener (an ad service).
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void onRewardedVideoAdLoaded();

    void onRewarded(RewardItem reward);
}
