// Stand-in for the Mobile Ads reward (an ad service): one unit per ad watched.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
