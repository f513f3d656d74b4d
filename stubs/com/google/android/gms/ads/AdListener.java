// Stand-in (stubs/) for the Google Mobile Ads SDK (AdMob), which this machine cannot fetch.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
