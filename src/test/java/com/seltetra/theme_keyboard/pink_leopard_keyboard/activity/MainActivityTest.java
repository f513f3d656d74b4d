/*
 * Robolectric tests of MainActivity's slider, its theme-broadcast receiver, its exit when another
 * app comes to the front, and how the ad slide fills from AdMob or Facebook. setUp puts this app
 * in front and turns both fill flags off, so each test sets to true only the flag for the network
 * it checks. Helpers count receivers through LocalBroadcastManager's private map, reach the ad
 * slide and read text views.
 */
package com.seltetra.theme_keyboard.pink_leopard_keyboard.activity;

import static com.seltetra.theme_keyboard.pink_leopard_keyboard.Phone.app;
import static com.seltetra.theme_keyboard.pink_leopard_keyboard.Phone.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.daimajia.slider.library.SliderLayout;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.seltetra.theme_keyboard.pink_leopard_keyboard.Phone;
import com.seltetra.theme_keyboard.pink_leopard_keyboard.R;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        Phone.setUp(app().getPackageName());
        AdRequest.fill = false;
        AdSettings.fill = false;
    }

    /** The manager keeps its receivers per action, and shows them to no public method. */
    @SuppressWarnings("unchecked")
    private static int themeReceivers() throws ReflectiveOperationException {
        // getDeclaredField throws if the manager has no field named mActions, so this count
        // depends on that private name.
        Field actions = LocalBroadcastManager.class.getDeclaredField("mActions");
        actions.setAccessible(true);
        List<?> receivers = ((Map<String, List<?>>) actions.get(LocalBroadcastManager.getInstance(app())))
                .get("OUT_MY_PHOTO_KEYBOARD_THEME_CHANGED");
        return receivers == null ? 0 : receivers.size();
    }

    /** The native-ad slide, once the ad networks have answered. */
    private static View adSlide() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the main-looper tasks already due, so the ad networks' answers take effect before
        // the slide at index 1 is read.
        idle(0);
        return ((SliderLayout) main.findViewById(R.id.slider)).getChildAt(1);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void sliderHoldsThemeCardThenAdSlideAndReceiverLivesUntilPause() throws Exception {
        int before = themeReceivers();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        SliderLayout slider = controller.get().findViewById(R.id.slider);
        assertEquals(2, slider.getChildCount());
        assertNotNull(slider.getChildAt(0).findViewById(R.id.applyTheme));
        assertNotNull(slider.getChildAt(1).findViewById(R.id.admob_ad_container));
        // Comparing with the count taken before the activity was built measures only this
        // activity's registration.
        assertEquals(before + 1, themeReceivers());
        controller.pause();
        assertEquals(before, themeReceivers());
    }

    @Test
    public void offlineSliderHoldsOnlyThemeCardWithoutIndicator() {
        Phone.offline();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, ((SliderLayout) main.findViewById(R.id.slider)).getChildCount());
        assertEquals(View.GONE, main.findViewById(R.id.custom_indicator).getVisibility());
    }

    @Test
    public void stopEndsProcessOnlyWhenAnotherAppIsInFront() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.pause().stop();
        // While this app's own process is in front, half a second after stop passes with no
        // System.exit.
        assertNull(Phone.exitStatus(() -> idle(500)));
        Phone.setUp("com.other.app");
        // The activity is cycled back to stopped, this time with another process in front. At 499
        // ms there has been no exit yet, and the next millisecond brings exit status 0, so the
        // delay is 500 ms.
        controller.restart().resume().pause().stop();
        idle(499);
        assertEquals(Integer.valueOf(0), Phone.exitStatus(() -> idle(1)));
    }

    @Test
    public void admobAdFillsItsContainer() {
        AdRequest.fill = true;
        View slide = adSlide();
        View admob = slide.findViewById(R.id.admob_ad_container);
        assertEquals(View.VISIBLE, admob.getVisibility());
        assertEquals(View.GONE, slide.findViewById(R.id.fb_ad_container).getVisibility());
        assertEquals(View.GONE, slide.findViewById(R.id.progressbar).getVisibility());
        // The expected texts are those of the ad returned when AdRequest.fill is true.
        assertEquals("Test ad", text(admob, R.id.ad_headline));
        assertEquals("Test ad body", text(admob, R.id.ad_body));
        assertEquals("Install", text(admob, R.id.ad_call_to_action));
        assertEquals("Test advertiser", text(admob, R.id.ad_advertiser));
        assertEquals(View.INVISIBLE, admob.findViewById(R.id.ad_app_icon).getVisibility());
    }

    @Test
    public void facebookAdFillsItsContainerWhenAdmobFails() {
        AdSettings.fill = true;
        View slide = adSlide();
        View facebook = slide.findViewById(R.id.fb_ad_container);
        assertEquals(View.VISIBLE, facebook.getVisibility());
        assertEquals(View.GONE, slide.findViewById(R.id.admob_ad_container).getVisibility());
        assertEquals("Test ad", text(facebook, R.id.fb_headline));
        assertEquals("Test ad body", text(facebook, R.id.fb_body));
        assertEquals("Test social line", text(facebook, R.id.fb_status));
        assertEquals("Sponsored", text(facebook, R.id.fb_sponsor));
        assertEquals(View.VISIBLE, facebook.findViewById(R.id.fb_call_to_action).getVisibility());
        // The AdChoices view is added at run time as the first child of its container.
        assertTrue(((ViewGroup) facebook.findViewById(R.id.ad_choices_container)).getChildAt(0) instanceof AdChoicesView);
    }

    @Test
    public void bothAdsFailingGoesToSlideOneAndHidesIndicator() {
        // With both flags false from setUp, neither network fills. After 8 seconds of looper time
        // the theme card is hidden, the ad slide at index 1 shows and the indicator is gone.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(8000);
        SliderLayout slider = main.findViewById(R.id.slider);
        assertEquals(View.GONE, slider.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, slider.getChildAt(1).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.custom_indicator).getVisibility());
    }
}
