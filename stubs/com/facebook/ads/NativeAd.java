// Stand-in (stubs/) for the Facebook Audience Network SDK, which this machine cannot fetch.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {

    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /** Loads the ad: the test ad when AdSettings.fill is on, else a no-fill error. */
    public void h() {
        AdSettings.later(new Runnable() {
            @Override
            public void run() {
                if (AdSettings.fill) {
                    listener.a(NativeAd.this);
                } else {
                    listener.onError(NativeAd.this, new AdError("No fill"));
                }
            }
        });
    }

    /** Unregisters the view registered for interaction: no view takes clicks here. */
    public void t() {
    }

    public String l() {
        return "Test ad";
    }

    public String m() {
        return "Test ad body";
    }

    public String o() {
        return "Test social line";
    }

    public boolean j() {
        return true;
    }

    public String n() {
        return "Install";
    }

    public String p() {
        return "Sponsored";
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
    }
}
