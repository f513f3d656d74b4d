// Stand-in (stubs/) for the Facebook Audience Network SDK, whose ad service can't be reached here.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdSettings {

    /** Off, as with no connection: no ad is served. A test sets it to be served one test ad. */
    public static boolean fill;

    /** Adds a test device id; the stand-in serves only test ads anyway. */
    public static void addTestDevice(String deviceId) {
    }

    /** Every answer of the network comes later on the main thread. */
    static void later(Runnable answer) {
        // The answer is posted, so it never arrives before the load call returns.
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
