package com.ixbelor.notifchang;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Reward ad, opened from the board's update dialog: once the ad reports its reward, one update
 * chance is saved ("chance" = "ad") and the screen closes.
 */
public class Ad extends AppCompatActivity implements RewardedVideoAdListener {
    RewardedVideoAd rewardedAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobileAds.initialize(getBaseContext(), "ca-app-pub-0000000000000000~0000000000");
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedAd.setRewardedVideoAdListener(this);
        rewardedAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        rewardedAd.show();
    }

    @Override
    public void onRewarded(RewardItem reward) {
        G.SavePreferences("chance", "ad", this);
        finish();
    }
}
