/*
 * Both tests share start. It prepares the phone, opens the launcher activity through open, then
 * polls the splash for the next activity it started and opens that one the same way. open builds
 * an activity and makes it visible, runs half a second of main-looper work, then draws the decor
 * view into a PNG.
 */
package com.seltetra.theme_keyboard.pink_leopard_keyboard;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app on Robolectric's phone, online and offline: `mvn test -Dtest=StartApp`. It does
 * only the phone's part, opens the launcher activity, follows the splash to the activity it starts,
 * saves a PNG of each screen under target/ and prints which activities it reached.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void online() throws Exception {
        start("online");
    }

    @Test
    public void offline() throws Exception {
        start("offline");
    }

    private void start(String network) throws Exception {
        Application app = Phone.app();
        // The user grants the storage request; the phone has a default keyboard and the app in front.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Phone.setUp(app.getPackageName());
        if (network.equals("offline")) {
            Phone.offline();
        }

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(intent, network);
        // Each pass advances the looper by 100 ms and sleeps 50 ms of real time in between. After
        // 200 passes the loop gives up with intent still null, and nothing more is opened.
        for (int waited = 0; (intent = shadowOf(splash).getNextStartedActivity()) == null && waited < 20000; waited += 100) {
            Thread.sleep(50);
            Phone.idle(100);
        }
        if (intent != null) {
            open(intent, network);
        }
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent, String network) throws Exception {
        // The started intent must name an explicit component whose class is an Activity on the
        // test classpath; otherwise this line throws.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        Phone.idle(500);
        Bitmap bitmap = Phone.draw(activity.getWindow().getDecorView());
        // For example, SplashScreen run offline is saved as target/SplashScreen-offline.png. The
        // target directory must already exist, or the stream cannot be opened.
        String file = "target/" + type.getSimpleName() + "-" + network + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Reached " + type.getSimpleName() + " (" + network + "), screen saved as " + file);
        return activity;
    }
}
