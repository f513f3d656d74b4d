/*
 * Robolectric tests of the theme card on MainActivity, run offline with no ads filled unless a
 * test sets a flag. open builds the activity and flushes due looper tasks. assertApplied checks
 * the applied state as a whole: the preference values, theme broadcasts carrying the colours and
 * this package as folder, the keyboard screen launched, and the activity finishing. Further tests
 * cover the cross-promotion's ThemePackStore row, the interstitial path and the promo band, and
 * the last one tracks the shimmer band on the drawn card.
 */
package unnamed;

import static com.seltetra.theme_keyboard.pink_leopard_keyboard.Phone.KEYBOARD;
import static com.seltetra.theme_keyboard.pink_leopard_keyboard.Phone.app;
import static com.seltetra.theme_keyboard.pink_leopard_keyboard.Phone.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.seltetra.theme_keyboard.pink_leopard_keyboard.Phone;
import com.seltetra.theme_keyboard.pink_leopard_keyboard.R;
import com.seltetra.theme_keyboard.pink_leopard_keyboard.activity.MainActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** The theme card, the main screen's only slide offline. */
@RunWith(RobolectricTestRunner.class)
public class OnlineThemeApplierTest {

    /**
     * Keyboard activities that the apply step opens: the online themes list when the keyboard is
     * the default input method, and its main screen when it is not.
     */
    private static final String ONLINE_THEMES = "com.seltetra.theme_keyboard.mykeyboard.seltetra.ListOnlineThemeActivity";
    private static final String KEYBOARD_MAIN = "com.seltetra.theme_keyboard.mykeyboard.seltetra.MainActivity";

    @Before
    public void setUp() {
        Phone.setUp(app().getPackageName());
        Phone.offline();
        AdRequest.fill = false;
        AdSettings.fill = false;
        // mainPackage is static, so it is cleared here to keep values from leaking between tests.
        ThemeSettings.mainPackage = null;
    }

    private static MainActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        return main;
    }

    /** The theme is applied: preferences, the broadcast to each receiver, the keyboard app opened. */
    private static void assertApplied(MainActivity main, String opened, ComponentName... receivers) {
        SharedPreferences preferences = main.getSharedPreferences(ThemeSettings.PREFERENCES_NAME, 0);
        assertEquals(ThemeSettings.selectedTheme, preferences.getString("selectedTheme", null));
        assertFalse(preferences.getBoolean("staticTheme", true));
        assertTrue(preferences.getBoolean("isPhotoSet", false));
        assertTrue(preferences.getBoolean("isLandScapePhotoSet", false));
        assertTrue(preferences.getBoolean("onlineThemeSelected", false));
        Set<ComponentName> reached = new HashSet<>();
        // Every recorded broadcast must be the theme broadcast, and the set of components reached
        // must equal receivers: each given receiver is reached and no other.
        for (Intent sent : shadowOf(app()).getBroadcastIntents()) {
            assertEquals("OUT_MY_PHOTO_KEYBOARD_THEME_CHANGED", sent.getAction());
            assertEquals("#FF2E7D32", sent.getStringExtra("textColorCode"));
            assertEquals("#FFA5D6A7", sent.getStringExtra("hintColorCode"));
            assertEquals(app().getPackageName(), sent.getStringExtra("folderName"));
            assertTrue(sent.getBooleanExtra("isOnline", false) && sent.getBooleanExtra("photochange", false));
            reached.add(sent.getComponent());
        }
        assertEquals(new HashSet<>(List.of(receivers)), reached);
        Intent launched = shadowOf(main).getNextStartedActivity();
        assertEquals(new ComponentName(KEYBOARD, opened), launched.getComponent());
        assertTrue(main.isFinishing());
    }

    @Test
    public void applySendsThemeToEveryReceiverAndOpensOnlineThemes() {
        Phone.installKeyboard(true);
        // A second package with a theme receiver shows that the broadcast goes to every receiver,
        // not just the keyboard's.
        ComponentName receiver = Phone.install("other.theme.receiver");
        MainActivity main = open();
        main.findViewById(R.id.applyTheme).performClick();
        assertApplied(main, ONLINE_THEMES, new ComponentName(KEYBOARD, KEYBOARD + ".ThemeReceiver"), receiver);
        // The plain apply path shows no toast, unlike the cross-promotion path.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void applyOpensKeyboardMainScreenWhenItIsNotTheDefault() {
        Phone.installKeyboard(false);
        MainActivity main = open();
        main.findViewById(R.id.applyTheme).performClick();
        assertApplied(main, KEYBOARD_MAIN, new ComponentName(KEYBOARD, KEYBOARD + ".ThemeReceiver"));
    }

    @Test
    public void crossPromotionWithoutKeyboardSavesPackAndOffersStorePage() {
        // Even with mainPackage set to another value, the store link names KEYBOARD. The pack is
        // saved although the keyboard is not installed.
        ThemeSettings.mainPackage = "looked.up.keyboard";
        MainActivity main = open();
        main.findViewById(R.id.cross_promotion).performClick();
        ThemePackStore store = new ThemePackStore();
        store.open();
        assertEquals(app().getPackageName(), store.getPackName());
        store.close();
        // download_close on the dialog opens the Play store page and leaves the activity open.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.download_close).performClick();
        Intent storePage = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, storePage.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=" + KEYBOARD, storePage.getDataString());
        assertFalse(main.isFinishing());
    }

    /** Taps the cross-promotion and watches the interstitial, which the user closes. */
    private static void watchInterstitial(MainActivity main) {
        main.findViewById(R.id.cross_promotion).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.watch_video).performClick();
        assertFalse(main.isFinishing());
        // Tapping watch_video alone leaves the activity open. The interstitial closes when idle(0)
        // runs, which hides the dialog, shows the toast and applies the theme.
        idle(0);
        assertFalse(dialog.isShowing());
        assertEquals("Theme is applied.", ShadowToast.getTextOfLatestToast());
        assertApplied(main, ONLINE_THEMES, new ComponentName(KEYBOARD, KEYBOARD + ".ThemeReceiver"));
    }

    @Test
    public void crossPromotionShowsAdmobInterstitialThenApplies() {
        Phone.installKeyboard(true);
        AdRequest.fill = true;
        watchInterstitial(open());
    }

    @Test
    public void crossPromotionShowsFacebookInterstitialThenApplies() {
        Phone.installKeyboard(true);
        AdSettings.fill = true;
        watchInterstitial(open());
    }

    @Test
    public void crossPromotionWithoutInterstitialAppliesAtOnce() {
        Phone.installKeyboard(true);
        MainActivity main = open();
        main.findViewById(R.id.cross_promotion).performClick();
        assertEquals("Theme is applied.", ShadowToast.getTextOfLatestToast());
        assertApplied(main, ONLINE_THEMES, new ComponentName(KEYBOARD, KEYBOARD + ".ThemeReceiver"));
    }

    @Test
    public void promoBandShowsOnceThisPackIsSavedForTheDefaultKeyboard() {
        Phone.installKeyboard(true);
        MainActivity first = open();
        assertEquals(View.GONE, first.findViewById(R.id.promoLayout).getVisibility());
        first.findViewById(R.id.cross_promotion).performClick();
        // A new activity after the tap shows the band, because the pack is saved and the keyboard
        // is the default. Switching the default to another input method hides the band again.
        assertEquals(View.VISIBLE, open().findViewById(R.id.promoLayout).getVisibility());
        Phone.setDefaultInputMethod("com.android.inputmethod.latin/.LatinIME");
        assertEquals(View.GONE, open().findViewById(R.id.promoLayout).getVisibility());
    }

    /** The brightest pixel's column in the card's top row, above its buttons. */
    private static int band(View card) {
        Bitmap bitmap = Phone.draw(card);
        int brightest = 0;
        // Scans row 2, near the top of the card. The brightest column must beat the colour
        // 0xFFFCE4EC by 0.02 in luminance, so a band is really drawn there.
        for (int x = 0; x < bitmap.getWidth(); x++) {
            if (Color.luminance(bitmap.getPixel(x, 2)) > Color.luminance(bitmap.getPixel(brightest, 2))) {
                brightest = x;
            }
        }
        assertTrue(Color.luminance(bitmap.getPixel(brightest, 2)) > Color.luminance(0xFFFCE4EC) + 0.02f);
        return brightest;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shimmerSweepsLightBandAcrossCard() {
        // One frame each time the clock moves, not the whole animation at once.
        ShadowChoreographer.setPaused(true);
        View card = open().findViewById(R.id.frame_admob);
        // The later reading must lie further right, which holds only if the sweep does not wrap
        // back to its start within the 200 ms between readings.
        for (int frame = 0; frame < 8; frame++) {
            idle(100);
        }
        int first = band(card);
        idle(100);
        idle(100);
        assertTrue(band(card) > first);
    }
}
