// Stand-in (stubs/) for the Facebook Audience Network SDK, which this machine cannot fetch.
package com.facebook.ads;

public class AdError {

    public final String message;

    AdError(String message) {
        this.message = message;
    }
}
