// Stand-in (stubs/) for the Google Mobile Ads SDK (AdMob), whose ad service can't be reached here.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;
    /** Off, as with no connection: no ad is served. A test sets it to be served one test ad. */
    public static boolean fill;

    /** Every answer of the network comes later on the main thread. */
    static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            // The id is dropped, unlike the SDK, which marks that device for test ads.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
