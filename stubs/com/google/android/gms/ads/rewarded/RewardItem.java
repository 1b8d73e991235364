/*
 * Stand-in for Play-services ads' RewardItem, which is not served here.
 */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
