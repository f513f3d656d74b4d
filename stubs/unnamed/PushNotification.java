// Stand-in (stubs/) for the push service's notification, a service that can't run here.
package unnamed;

public class PushNotification {

    public final int notificationId;
    public final Payload payload;

    public PushNotification(int notificationId, String launchUrl) {
        this.notificationId = notificationId;
        this.payload = new Payload(launchUrl);
    }

    public static class Payload {

        public final String launchUrl;

        Payload(String launchUrl) {
            this.launchUrl = launchUrl;
        }
    }
}
