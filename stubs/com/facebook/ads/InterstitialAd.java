// Stand-in (stubs/) for the Facebook Audience Network SDK, whose ad service can't be reached here.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** It is loaded when AdSettings.fill is on. */
    public void loadAd() {
        AdSettings.later(new Runnable() {
            @Override
            public void run() {
                // Only sets the flag; unlike the SDK, no listener callback such as onAdLoaded or
                // onError follows.
                loaded = AdSettings.fill;
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** The user closes the ad at once. */
    public void show() {
        loaded = false;
        AdSettings.later(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
    }
}
