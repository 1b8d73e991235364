/*
 * Stand-in for Play-services ads' InterstitialAd, which is not served here: a load succeeds at
 * once, and showing shows nothing and reports the dismissal.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    public FullScreenContentCallback callback = null;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        loadCallback.onAdLoaded(new InterstitialAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (callback != null) {
            // No ad shows here, and the SDK reports dismissal only once the user closes it.
            callback.onAdDismissedFullScreenContent();
        }
    }
}
