// Stand-in (stubs/) for the OneSignal push notification SDK, whose service can't run here.
package com.onesignal;

public class OSNotification {

    public final int androidNotificationId;
    public final OSNotificationPayload payload;

    public OSNotification(int androidNotificationId, String launchURL) {
        this.androidNotificationId = androidNotificationId;
        this.payload = new OSNotificationPayload(launchURL);
    }
}
