/*
 * Stand-in for Google Mobile Ads: no ad service is reached, so onAdLoaded is never called.
 */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }
}
