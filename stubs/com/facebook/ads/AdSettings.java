// Stand-in (stubs/) for the Facebook Audience Network SDK, which this machine cannot fetch.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {

    /** Off, as with no connection: no ad is served. A test sets it to be served one test ad. */
    public static boolean fill;
    static final Set<String> testDevices = new HashSet<>();

    /** Adds a test device id. */
    public static void a(String deviceId) {
        testDevices.add(deviceId);
    }

    /** Every answer of the network comes later on the main thread. */
    static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
