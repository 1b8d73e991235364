/*
 * Stand-in for Play-services ads' LoadAdError, which is not served here; with no ad network no
 * load fails, so none is made.
 */
package com.google.android.gms.ads;

public class LoadAdError {
}
