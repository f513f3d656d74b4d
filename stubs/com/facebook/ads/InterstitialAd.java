// Stand-in (stubs/) for the Facebook Audience Network SDK, which this machine cannot fetch.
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

    /** Loads the ad: it is loaded when AdSettings.fill is on. */
    public void a() {
        AdSettings.later(new Runnable() {
            @Override
            public void run() {
                loaded = AdSettings.fill;
            }
        });
    }

    /** Whether an ad is loaded. */
    public boolean b() {
        return loaded;
    }

    /** Shows the ad; the user closes it at once. */
    public void c() {
        loaded = false;
        AdSettings.later(new Runnable() {
            @Override
            public void run() {
                listener.e(InterstitialAd.this);
            }
        });
    }
}
