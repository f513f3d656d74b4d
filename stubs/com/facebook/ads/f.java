// Stand-in (stubs/) for the Facebook Audience Network SDK, which this machine cannot fetch.
package com.facebook.ads;

public class f {

    /** Adds a test device id. */
    public static void a(String deviceId) {
        AdSettings.a(deviceId);
    }
}
