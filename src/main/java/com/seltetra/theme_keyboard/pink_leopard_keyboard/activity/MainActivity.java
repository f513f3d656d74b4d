/*
 * Builds the main screen: it loads the kits, registers a local receiver for a theme-changed
 * action, opens the shared preferences into static fields, and fills an image slider. The slider
 * always gets a theme slide, and gets an ad slide as well when a network is active. onCreate
 * registers the receiver and onPause unregisters it, so broadcasts arrive only until the first
 * pause. onStop schedules a check that ends the process if another process is in front half a
 * second later.
 */
package com.seltetra.theme_keyboard.pink_leopard_keyboard.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.facebook.ads.AdSettings;
import com.seltetra.theme_keyboard.pink_leopard_keyboard.R;

import unnamed.BaseActivity;
import unnamed.CoreKit;
import unnamed.ExtensionKit;
import unnamed.KitLoader;
import unnamed.NativeAdBannerView;
import unnamed.OnlineThemeApplier;
import unnamed.ThemeSettings;

public class MainActivity extends BaseActivity {

    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;
    public static SharedPreferences.Editor backupEditor;
    SliderLayout sliderLayout;
    String packageName = "";
    int createdFlag = 0;
    NativeAdBannerView nativeAdSlide;
    PagerIndicator pagerIndicator;
    private BroadcastReceiver themeReceiver;
    OnlineThemeApplier themeSlide;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.main_activity);
        KitLoader.load(MainActivity.this, new CoreKit(), new ExtensionKit());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("OUT_MY_PHOTO_KEYBOARD_THEME_CHANGED");
        // Because the filter lists a data scheme, an intent must carry a data URI with this scheme
        // to match; the action alone is not enough.
        intentFilter.addDataScheme("com.seltetra.theme_keyboard");

        themeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(themeReceiver, intentFilter);

        // Registers this device id with Audience Network as a test device.
        AdSettings.addTestDevice("TEST_DEVICE_ID_PLACEHOLDER");

        // The static preferences and both editors are replaced each time an instance is created.
        preferences = getSharedPreferences(ThemeSettings.PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Each edit() call returns its own editor, so changes staged in one are not seen through
        // the other until they are applied.
        MainActivity.editor = MainActivity.preferences.edit();
        MainActivity.backupEditor = MainActivity.preferences.edit();

        //for slider of images
        sliderLayout = findViewById(R.id.slider);
        pagerIndicator = findViewById(R.id.custom_indicator);

        // Uses the indicator from the layout instead of the slider's default one.
        sliderLayout.setCustomIndicator(pagerIndicator);

        // Without a network there is only one page, so the indicator is hidden; otherwise the
        // theme slide is page 0 and the ad slide is page 1.
        if (!this.isNetworkAvailable()) {
            pagerIndicator.setVisibility(View.GONE);
            themeSlide = new OnlineThemeApplier(this, MainActivity.this);
            sliderLayout.addSlider(themeSlide);

        }else {
            themeSlide = new OnlineThemeApplier(this, MainActivity.this);
            sliderLayout.addSlider(themeSlide);

            nativeAdSlide = new NativeAdBannerView(this, MainActivity.this);
            sliderLayout.addSlider(nativeAdSlide);
        }

        // With auto cycling stopped, pages change only by swiping or through goToSlide.
        sliderLayout.stopAutoCycle();
        sliderLayout.setDuration(4000);
        createdFlag = 1;
    }

    public void clearSlides(){





    }

    @Override
    public void onDestroy() {
        // Stops the slider's cycling before teardown.
        if(sliderLayout != null)
            sliderLayout.stopAutoCycle();
        super.onDestroy();
    }

    /**
     * Positions count from 0: 0 is the theme slide and 1 is the ad slide when one was added. The
     * indicator is hidden after the jump.
     */
    public void goToSlide(int slideNumber){
        if(sliderLayout != null){
            sliderLayout.setCurrentPosition(slideNumber);
            sliderLayout.stopAutoCycle();
            pagerIndicator.setVisibility(View.GONE);
        }
    }

    public void getSlider() {
        SliderLayout sliderLayout = this.sliderLayout;
    }

    /**
     * Reports true whenever there is an active default network, without checking whether it is
     * actually connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // onResume does not register the receiver again, so after the first pause this activity
        // gets no theme broadcasts.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(themeReceiver);
        Log.v("msg","receiver should be unregistered");
        super.onPause();
    }

    // Exits the process if another app is in the foreground shortly after this activity stops.
    @Override
    public void onStop() {
        // The check is posted to this thread's looper and runs 500 ms after onStop. On API 21 and
        // later it reads the first running process name; on older versions it reads the package of
        // the top activity in the first running task. Any name other than this app's package ends
        // the process.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                    packageName = am.getRunningAppProcesses().get(0).processName;
                    Log.w("msg", "mPackageName" + packageName);
                } else {
                    packageName = am.getRunningTasks(1).get(0).topActivity.getPackageName();
                    Log.w("msg", "mPackageName_else" + packageName);
                }

                if (!packageName.equals(getPackageName())) {
                    System.exit(0);
                }
            }
        }, 500);
        super.onStop();
    }
}
