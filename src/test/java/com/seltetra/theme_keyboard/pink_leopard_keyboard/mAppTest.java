/*
 * Delivers notifications through OneSignal and counts what is left in the notification tray.
 * inTray returns the tray size after one delivery. The tests expect a notification to be cleared
 * when its launch URL names an installed package, either as a Play store link or as a bare package
 * name, and to stay otherwise.
 */
package com.seltetra.theme_keyboard.pink_leopard_keyboard;

import static com.seltetra.theme_keyboard.pink_leopard_keyboard.Phone.app;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

/** Push notifications reach the handler that the app sets when it starts. */
@RunWith(RobolectricTestRunner.class)
public class mAppTest {

    private static int inTray(int id, String launchUrl) {
        OneSignal.deliver(app(), new OSNotification(id, launchUrl));
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).size();
    }

    @Test
    public void notificationForInstalledAppIsCleared() {
        Phone.install("com.example.promoted");
        assertEquals(0, inTray(7, "https://play.google.com/store/apps/details?id=com.example.promoted"));
    }

    @Test
    public void barePackageIsClearedAndMissingAppStays() {
        Phone.install("com.example.promoted");
        assertEquals(0, inTray(8, "com.example.promoted"));
        // The count of 1 comes from this missing package alone, because the earlier notification
        // was cleared.
        assertEquals(1, inTray(9, "https://play.google.com/store/apps/details?id=com.example.missing"));
    }
}
