/*
 * Stand-in for Play-services ads' InitializationStatus, which is not served here.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
