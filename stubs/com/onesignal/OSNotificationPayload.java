// Stand-in (stubs/) for the OneSignal push notification SDK, whose service can't run here.
package com.onesignal;

public class OSNotificationPayload {

    public final String launchURL;

    OSNotificationPayload(String launchURL) {
        this.launchURL = launchURL;
    }
}
