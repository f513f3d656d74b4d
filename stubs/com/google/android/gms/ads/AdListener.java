// Stand-in (stubs/) for the Google Mobile Ads SDK (AdMob), whose ad service can't be reached here.
package com.google.android.gms.ads;

/**
 * Has only two callbacks here; the SDK's AdListener also has onAdLoaded and onAdOpened.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
