/*
 * Test helpers that shape Robolectric's simulated phone: the default input method and the front
 * process, losing the network, installed packages with a theme-broadcast receiver, the enabled
 * keyboard, the main looper's clock, drawing a view to a bitmap, and catching System.exit. Every
 * helper acts on the single application from RuntimeEnvironment, so whatever it sets lasts for the
 * rest of the test. Tests call setUp in their @Before and then add what each case needs.
 */
package com.seltetra.theme_keyboard.pink_leopard_keyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.security.Permission;
import java.time.Duration;
import java.util.Collections;

import org.robolectric.RuntimeEnvironment;

/**
 * The phone's part in the tests: network, installed apps, input methods, the app in front, time.
 */
public class Phone {

    /**
     * Package of the keyboard app; the string is the same as ThemeSettings.DEFAULT_PACKAGE.
     */
    public static final String KEYBOARD = "my.photo.picture.keyboard.keyboard.theme";

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A phone with a default keyboard of its own and this app's process in front. */
    public static void setUp(String frontProcess) {
        setDefaultInputMethod("com.android.inputmethod.latin/.LatinIME");
        // The list is replaced by this one process, so frontProcess is the only process the
        // activity manager reports.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = frontProcess;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    public static void setDefaultInputMethod(String id) {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, id);
    }

    public static void offline() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Installs a package with a receiver of the theme broadcast. */
    public static ComponentName install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app().getPackageManager()).installPackage(info);
        // The receiver class is named after the package, so tests can build the same ComponentName
        // to check which components got the broadcast.
        ComponentName receiver = new ComponentName(packageName, packageName + ".ThemeReceiver");
        shadowOf(app().getPackageManager()).addReceiverIfNotPresent(receiver);
        shadowOf(app().getPackageManager()).addIntentFilterForReceiver(receiver, new IntentFilter("OUT_MY_PHOTO_KEYBOARD_THEME_CHANGED"));
        return receiver;
    }

    /** The keyboard app installed, its keyboard enabled and, if asked, the default one. */
    public static void installKeyboard(boolean isDefault) {
        install(KEYBOARD);
        // Only this keyboard is listed as enabled. The default input method stays the one setUp
        // chose unless isDefault is true.
        shadowOf((InputMethodManager) app().getSystemService(Context.INPUT_METHOD_SERVICE)).setEnabledInputMethodInfoList(
                Collections.singletonList(new InputMethodInfo(KEYBOARD, KEYBOARD + ".Ime", "Keyboard", null)));
        if (isDefault) {
            setDefaultInputMethod(KEYBOARD + "/.Ime");
        }
    }

    public static void idle(long millis) {
        // Runs every main-looper task that falls due within millis, moving the simulated clock
        // forward by that much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static Bitmap draw(View view) {
        // The view must already be laid out, because a width or height of zero makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Runs the action with System.exit refused; returns the status it asked for, or null. */
    @SuppressWarnings("removal")
    public static Integer exitStatus(Runnable action) {
        Integer[] status = {null};
        SecurityManager before = System.getSecurityManager();
        // The replacement allows every permission so the action runs normally. It acts only on
        // exit, recording the code and then turning the exit into an exception.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit refused in the test");
            }
        });
        try {
            // A refused exit stops the action at that point and its SecurityException is
            // swallowed. The previous manager is put back even if the action fails in another way.
            action.run();
        } catch (SecurityException refused) {
        } finally {
            System.setSecurityManager(before);
        }
        return status[0];
    }
}
