// Stand-in (stubs/) for the push notification service, which can't run here.
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

public class PushNotifications {

    private static NotificationHandler handler;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /**
     * The service's side: posts the notification to the system tray under its id and hands it to
     * the kept handler.
     */
    public static void deliver(Context context, PushNotification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("push", "Push", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(notification.notificationId, new Notification.Builder(context, "push")
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setContentText(notification.payload.launchUrl)
                .build());
        if (handler != null) {
            handler.onNotification(notification);
        }
    }

    public interface NotificationHandler {

        void onNotification(PushNotification notification);
    }

    public static class Builder {

        private NotificationHandler notificationHandler;

        public Builder setNotificationHandler(NotificationHandler notificationHandler) {
            this.notificationHandler = notificationHandler;
            return this;
        }

        public void init() {
            handler = notificationHandler;
        }
    }
}
