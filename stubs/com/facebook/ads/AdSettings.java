// Stand-in (stubs/) for the Facebook Audience Network SDK, which this machine cannot fetch.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdSettings {

    /** Off, as with no connection: no ad is served. A test sets it to be served one test ad. */
    public static boolean fill;

    /** Adds a test device id; the stand-in serves only test ads anyway. */
    public static void a(String deviceId) {
    }

    /** Every answer of the network comes later on the main thread. */
    static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
