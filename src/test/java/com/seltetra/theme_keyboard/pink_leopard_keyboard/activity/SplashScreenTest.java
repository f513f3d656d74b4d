/*
 * Robolectric tests of SplashScreen: the launcher opens it, the answer to the storage request
 * decides what follows, the lookup sets ThemeSettings.mainPackage, and back behaves differently
 * online and offline. setUp clears mainPackage so that no value carries over from another test.
 * launch uses the real launcher intent, and answer feeds a permission result to the request the
 * splash started. lookup runs the splash's private fetch task against a local HTTP server.
 */
package com.seltetra.theme_keyboard.pink_leopard_keyboard.activity;

import static com.seltetra.theme_keyboard.pink_leopard_keyboard.Phone.app;
import static com.seltetra.theme_keyboard.pink_leopard_keyboard.Phone.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;

import com.seltetra.theme_keyboard.pink_leopard_keyboard.Phone;
import com.seltetra.theme_keyboard.pink_leopard_keyboard.mApp;
import com.seltetra.theme_keyboard.pink_leopard_keyboard.view.DotsProgressBar;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Constructor;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import unnamed.CoreKit;
import unnamed.KitLoader;
import unnamed.ThemeSettings;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void setUp() {
        Phone.setUp(app().getPackageName());
        ThemeSettings.mainPackage = null;
    }

    private SplashScreen launch() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // Fails at once if the manifest's launcher entry is not SplashScreen.
        assertEquals(SplashScreen.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
    }

    /** What the splash started last: an activity, or the permission request. */
    private static String started(SplashScreen splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The permission request is an intent with an action and no component, so its action is
        // returned in place of a class name.
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    /** The user's answer to the storage request. */
    private static void answer(SplashScreen splash, int result) {
        Intent request = shadowOf(splash).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        // The extras use the platform's request-permissions result keys, with one result per
        // permission name; both storage permissions get the same result.
        shadowOf(splash).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", STORAGE)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result, result}));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void launcherOpensSplashWithMovingDots() {
        SplashScreen splash = launch();
        assertSame(app(), mApp.getInstance());
        assertTrue(KitLoader.kits.get(KitLoader.kits.size() - 2) instanceof CoreKit);
        idle(10);
        View dots = ((ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertTrue(dots instanceof DotsProgressBar);
        Bitmap before = Phone.draw(dots);
        idle(300);
        assertFalse(before.sameAs(Phone.draw(dots)));
        // Once the decor view is detached, two drawings 300 ms apart are identical, so the dots
        // stop moving when they are off screen.
        splash.getWindowManager().removeViewImmediate(splash.getWindow().getDecorView());
        Bitmap detached = Phone.draw(dots);
        idle(300);
        assertTrue(detached.sameAs(Phone.draw(dots)));
    }

    @Test
    public void grantedOfflineOpensMainWithDefaultPackageAfterTwoSeconds() {
        Phone.offline();
        SplashScreen splash = launch();
        answer(splash, PackageManager.PERMISSION_GRANTED);
        // At 1900 ms nothing has started yet. At 2000 ms MainActivity starts, and mainPackage
        // holds the default package.
        idle(1900);
        assertNull(started(splash));
        idle(100);
        assertEquals(MainActivity.class.getName(), started(splash));
        assertEquals(ThemeSettings.DEFAULT_PACKAGE, ThemeSettings.mainPackage);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deniedWithRationaleAsksAgainOnOk() {
        SplashScreen splash = launch();
        // With the rationale flag set for write storage, a denial shows the message that asks
        // again instead of the closing one.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        answer(splash, PackageManager.PERMISSION_DENIED);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("If You Want To Access"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started(splash));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void deniedForGoodClosesSplashOnOk() {
        SplashScreen splash = launch();
        answer(splash, PackageManager.PERMISSION_DENIED);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Sorry"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(3000);
        assertTrue(splash.isFinishing());
        assertNull(started(splash));
    }

    @Test
    public void cancelledRequestCountsAsDenied() {
        SplashScreen splash = launch();
        // A cancelled result that carries no data intent is handled like a denial.
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Sorry"));
    }

    /** Runs the splash's lookup task against a server on this machine that answers with body. */
    private SplashScreen lookup(String body) throws Exception {
        // Port 0 lets the system pick a free port; the real port is read back from the server's
        // address to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // A null body means no answer at all. The server is stopped before the task runs, so the
        // connection to the port in the URL is refused.
        if (body == null) {
            server.stop(0);
        }
        SplashScreen splash = launch();
        // PackageNameFetchTask is a private inner class, so its constructor, which takes the
        // enclosing SplashScreen, is reached by reflection.
        Constructor<?> task = Class.forName(SplashScreen.class.getName() + "$PackageNameFetchTask").getDeclaredConstructor(SplashScreen.class);
        task.setAccessible(true);
        @SuppressWarnings("unchecked")
        AsyncTask<String, Void, String> lookup = (AsyncTask<String, Void, String>) task.newInstance(splash);
        // get waits up to 20 seconds for the background step. idle(0) then runs the result step on
        // the main looper, which starts MainActivity.
        lookup.execute("http://127.0.0.1:" + server.getAddress().getPort() + "/getMainApp.php").get(20, TimeUnit.SECONDS);
        idle(0);
        server.stop(0);
        assertEquals(MainActivity.class.getName(), started(splash));
        return splash;
    }

    @Test
    public void lookupAnswerBecomesThePackage() throws Exception {
        // A JSON object whose response field holds a package name replaces mainPackage.
        lookup("{\"response\":\"some.package\"}");
        assertEquals("some.package", ThemeSettings.mainPackage);
    }

    @Test
    public void lookupWithoutAnswerTakesDefaultAndOtherBodyKeepsPackage() throws Exception {
        // A refused connection sets the default package. A body with the server-error text also
        // sets the default, even over a value already set. Any other body leaves mainPackage as it
        // was.
        lookup(null);
        assertEquals(ThemeSettings.DEFAULT_PACKAGE, ThemeSettings.mainPackage);
        ThemeSettings.mainPackage = "kept.package";
        lookup("The page cannot be displayed because an internal server error has occurred.");
        assertEquals(ThemeSettings.DEFAULT_PACKAGE, ThemeSettings.mainPackage);
        ThemeSettings.mainPackage = "kept.package";
        lookup("<html>moved</html>");
        assertEquals("kept.package", ThemeSettings.mainPackage);
    }

    @Test
    public void backIgnoredDuringLookupEndsAppDuringOfflineWait() {
        // An executor that drops every runnable keeps the lookup task from ever finishing, so the
        // online splash stays in its lookup.
        ShadowPausedAsyncTask.overrideExecutor(runnable -> { });
        SplashScreen online = launch();
        answer(online, PackageManager.PERMISSION_GRANTED);
        assertNull(Phone.exitStatus(online::onBackPressed));
        assertFalse(online.isFinishing());

        Phone.offline();
        SplashScreen offline = launch();
        answer(offline, PackageManager.PERMISSION_GRANTED);
        // Offline, back exits with status 0 and finishes the splash, and the two-second wait then
        // starts nothing.
        assertEquals(Integer.valueOf(0), Phone.exitStatus(offline::onBackPressed));
        assertTrue(offline.isFinishing());
        idle(2000);
        assertNull(started(offline));
    }
}
