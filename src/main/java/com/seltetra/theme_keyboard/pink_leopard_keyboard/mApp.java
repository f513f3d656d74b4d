/*
 * Application class that stores a static instance of itself, installs MultiDex, initializes
 * Audience Network, replaces the VM StrictMode policy with an empty one, and starts OneSignal. A
 * notification handler uses the two static helpers to drop notifications that point to an app
 * already on the device.
 */
package com.seltetra.theme_keyboard.pink_leopard_keyboard;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import com.facebook.ads.AudienceNetworkAds;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import unnamed.BaseApplication;

public class mApp extends BaseApplication {

    private static mApp instance;

    /**
     * A NameNotFoundException from the package manager means the package is absent, so the method
     * returns false.
     */
    public static boolean isPackageInstalled(Context ctx, String packageName) {
        try {
            ctx.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    public static void cancelNotification(Context ctx, int notifyId) {
        NotificationManager nMgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancel(notifyId);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized mApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MultiDex.install(this);
        AudienceNetworkAds.initialize(this);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        OneSignal.startInit(this)
                .setNotificationReceivedHandler(new AppInstallListener())
                .init();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs MultiDex while the base context is attached, which is before onCreate runs.
        MultiDex.install(this);
    }


    // Clears a notification when the app that it promotes is already installed.
    class AppInstallListener implements OneSignal.NotificationReceivedHandler {

        private AppInstallListener() {}

        @Override
        public void notificationReceived(OSNotification notification) {
            String launchUrl = notification.payload.launchURL;
            // Removes the store details prefix, so a launch URL ending in id=a.b yields "a.b". A
            // URL without that prefix stays whole and will not match any installed package.
            String pkgName = launchUrl.replace("https://play.google.com/store/apps/details?id=", "");
            if (isPackageInstalled(mApp.this, pkgName)) {
                cancelNotification(mApp.this, notification.androidNotificationId);
            }
        }

    }

}
