// Stand-in (stubs/) for the Facebook Audience Network SDK, whose ad service can't be reached here.
package com.facebook.ads;

public class AdError {

    /**
     * Holds only a message here; the SDK's AdError also carries an error code.
     */
    public final String message;

    AdError(String message) {
        this.message = message;
    }
}
