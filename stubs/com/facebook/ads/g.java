// Stand-in (stubs/) for the Facebook Audience Network SDK, which this machine cannot fetch.
package com.facebook.ads;

import android.content.Context;

public class g {

    /** Starts the SDK; without the network there is nothing to set up. */
    public static void a(Context context) {
    }
}
