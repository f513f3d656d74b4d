// Stand-in (stubs/) for the Google Mobile Ads SDK (AdMob), whose ad service can't be reached here.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads the ad: it is loaded when AdRequest.fill is on. */
    public void loadAd(AdRequest request) {
        AdRequest.later(new Runnable() {
            @Override
            public void run() {
                // Only sets the flag; unlike the SDK, neither onAdLoaded nor onAdFailedToLoad is
                // called.
                loaded = AdRequest.fill;
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the ad; the user closes it at once. */
    public void show() {
        loaded = false;
        AdRequest.later(new Runnable() {
            @Override
            public void run() {
                listener.onAdClosed();
            }
        });
    }
}
