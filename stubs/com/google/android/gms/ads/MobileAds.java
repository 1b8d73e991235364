/*
 * Stand-in for Play-services ads' MobileAds, which is not served here: with no ad network to
 * reach, initialization completes at once.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // The listener runs before initialize returns, while the SDK calls it later.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
