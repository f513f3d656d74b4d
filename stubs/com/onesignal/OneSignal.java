// Stand-in (stubs/) for the OneSignal push notification SDK, whose service can't run here.
package com.onesignal;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

public class OneSignal {

    private static NotificationReceivedHandler handler;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /**
     * The service's side: posts the notification to the system tray under its id and hands it to
     * the kept handler.
     */
    public static void deliver(Context context, OSNotification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("push", "Push", NotificationManager.IMPORTANCE_DEFAULT));
        // Shows the launch URL as the text, and a later notification with the same id replaces
        // this one in the tray.
        manager.notify(notification.androidNotificationId, new Notification.Builder(context, "push")
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setContentText(notification.payload.launchURL)
                .build());
        if (handler != null) {
            handler.notificationReceived(notification);
        }
    }

    public interface NotificationReceivedHandler {

        void notificationReceived(OSNotification notification);
    }

    public static class Builder {

        private NotificationReceivedHandler notificationReceivedHandler;

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler notificationReceivedHandler) {
            this.notificationReceivedHandler = notificationReceivedHandler;
            return this;
        }

        public void init() {
            // Only keeps the handler; the SDK's init also registers the device with the service.
            handler = notificationReceivedHandler;
        }
    }
}
