/*
 * Stand-in for Play-services ads' OnInitializationCompleteListener, which is not served here.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
