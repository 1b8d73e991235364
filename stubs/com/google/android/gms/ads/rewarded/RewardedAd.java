/*
 * Stand-in for Play-services ads' RewardedAd, which is not served here: a load succeeds at once,
 * and showing grants the reward.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        loadCallback.onAdLoaded(new RewardedAd());
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        // The reward comes at once here, while the SDK rewards after the ad plays.
        listener.onUserEarnedReward(new RewardItem() {
        });
    }
}
