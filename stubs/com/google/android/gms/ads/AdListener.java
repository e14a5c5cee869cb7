// Stand-in for Google Mobile Ads (AdMob): the listener the app overrides. The stand-in never
// loads an ad, so it never calls these.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
