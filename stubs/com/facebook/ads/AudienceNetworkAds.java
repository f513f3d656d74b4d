// Stand-in (stubs/) for the Facebook Audience Network SDK, whose ad service can't be reached here.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    /** Starts the SDK; without the network there is nothing to set up. */
    public static void initialize(Context context) {
    }
}
