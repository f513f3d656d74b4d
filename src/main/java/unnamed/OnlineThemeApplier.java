/*
 * Serves a slider page that applies this app's theme to a separate keyboard app, optionally behind
 * an interstitial ad. getView opens ThemePackStore to decide whether to show a promo layout,
 * starts loading an AdMob and a Facebook interstitial, and wires two click paths. The apply button
 * applies at once; the cross-promotion image goes through onClick, which saves the theme to the
 * store and then shows a download dialog, shows an ad dialog or applies directly. Applying writes
 * flags through MainActivity's editors, sends the theme-changed intent explicitly to each matching
 * receiver, launches one of two activities in the keyboard package and finishes the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.seltetra.theme_keyboard.pink_leopard_keyboard.R;
import com.seltetra.theme_keyboard.pink_leopard_keyboard.activity.MainActivity;
import com.seltetra.theme_keyboard.pink_leopard_keyboard.mApp;
import com.seltetra.theme_keyboard.pink_leopard_keyboard.view.ShimmerLayout;

import java.util.List;

public class OnlineThemeApplier extends BaseSliderView implements View.OnClickListener {

    /**
     * applyThemeAndFinish dismisses applyDialog, and within this class applyThemeAndFinish is
     * reached only from the ad dialog that showAdDialog creates and assigns here.
     */
    private PopupDialog applyDialog, notInstalledDialog;
    Context context;
    Activity activity;
    String defaultInputMethod;
    ComponentName defaultImeComponent;
    private boolean mainAppInstalled;
    private ImageView applyButton;
    /**
     * Static, so every instance shares the colors last set by getView; they go into the broadcast
     * extras and into ThemePackStore.
     */
    private static String textColorCode;
    private static String hintColorCode;
    /**
     * Both interstitials are replaced by new objects on each load call, so listeners set in
     * showAdDialog attach only to the instance being shown.
     */
    private InterstitialAd adMobInterstitial;
    private com.facebook.ads.InterstitialAd fbInterstitial;
    private RelativeLayout promoLayout;
    /**
     * Opened and closed around each use; getView and onClick print and swallow its exceptions.
     */
    ThemePackStore themeDb;

    public OnlineThemeApplier(Context context, Activity activity) {
        super(context);
        this.context = context;
        this.activity = activity;
    }

    @Override
    public View getView() {
        View adLayout = LayoutInflater.from(getContext()).inflate(R.layout.online_themes_ad_view, null);
        AdSettings.addTestDevice("57821274-245d-4108-a9de-617dd318f5ce");
        themeDb = new ThemePackStore();
        try{
            themeDb.open();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Both interstitials start loading here so that one may be ready by the time the
        // cross-promotion image is tapped.
        loadFbInterstitial();
        loadAdMobInterstitial();

        // defaultMainPackage comes from resources and is the fallback when mainPackage is null
        // here or when onClick finds the main app missing.
        ThemeSettings.defaultMainPackage = context.getResources().getString(R.string.mainAppPackage);
        // The secure setting holds the default input method as flattened package/class text;
        // unflattenFromString turns it into the ComponentName whose package the apply paths test.
        defaultInputMethod = Settings.Secure.getString(mApp.getInstance().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        defaultImeComponent = ComponentName.unflattenFromString(defaultInputMethod);
        promoLayout  = adLayout.findViewById(R.id.promoLayout);
        Log.w("msg", "isMainInstalled==" + ThemeSettings.mainPackage);
        if (ThemeSettings.mainPackage == null) {
            ThemeSettings.mainPackage = ThemeSettings.defaultMainPackage;
        }
        mainAppInstalled = isPackageInstalled(ThemeSettings.mainPackage, mApp.getInstance());
        try{
            ComponentName cmp = ComponentName.unflattenFromString(
                    Settings.Secure.getString(mApp.getInstance().getContentResolver(),
                    Settings.Secure.DEFAULT_INPUT_METHOD));
            Log.w("msg", "Theme_Db.getPackName() "+ themeDb.getPackName() );
            // The promo appears only when all four hold: the store's saved pack name equals this
            // app's package, the main app is installed, the keyboard package is enabled, and the
            // default input method's package matches mainPackage. String.matches reads mainPackage
            // as a regular expression that must cover the whole name, and any exception skips
            // showing the promo.
            if( mApp.getInstance().getPackageName().equals( themeDb.getPackName() ) && mainAppInstalled && isKeyboardEnabled() && cmp.getPackageName().matches(ThemeSettings.mainPackage) ){
                promoLayout.setVisibility(View.VISIBLE);
            }

        }catch(Exception e){
            e.printStackTrace();
        }

        try{
            themeDb.close();
        }catch (Exception e){
            e.printStackTrace();
        }

        // Set on each getView call before either click path can read them.
        textColorCode = context.getResources().getString(R.string.textColorGreen);
        hintColorCode = context.getResources().getString(R.string.hitColorLightGreen);

        ImageView crossPromo = adLayout.findViewById(R.id.cross_promotion);

        applyButton = adLayout.findViewById(R.id.applyTheme);
        // Applies the theme directly, with no save to ThemePackStore, install check, ad, toast or
        // dialog dismissal; its other steps match applyThemeAndFinish.
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("OUT_MY_PHOTO_KEYBOARD_THEME_CHANGED");
                intent.putExtra("isOnline", true);
                intent.putExtra("position", 0);
                intent.putExtra("textColorCode", textColorCode);
                intent.putExtra("hintColorCode", hintColorCode);
                intent.putExtra("folderName", mApp.getInstance().getPackageName());
                Log.w("msg", "foldername" + mApp.getInstance().getPackageName());
                intent.putExtra("folderPosition", 0);
                // selectedTheme and the staticTheme backup flag are committed first, then the
                // photo and onlineThemeSelected flags go out in a second commit of the same
                // editor.
                MainActivity.editor.putString("selectedTheme", ThemeSettings.selectedTheme);
                Log.w("msg", "selectedTheme11" + ThemeSettings.selectedTheme);
                MainActivity.backupEditor.putBoolean("staticTheme", false);
                MainActivity.editor.commit();
                MainActivity.backupEditor.commit();

                intent.putExtra("photochange", true);
                MainActivity.editor.putBoolean("isPhotoSet", true);
                MainActivity.editor.putBoolean("isLandScapePhotoSet", true);
                MainActivity.editor.putBoolean("onlineThemeSelected", true);
                MainActivity.editor.commit();

                // Broadcast to every matching receiver
                List<ResolveInfo> resolveInfoList = mApp.getInstance().getPackageManager().
                        queryBroadcastReceivers(intent, 0);
                for (ResolveInfo info : resolveInfoList) {
                    // Each copy names one receiver's component, so it goes out as an explicit
                    // broadcast; an empty query result sends nothing.
                    Intent newIntent = new Intent(intent);
                    Log.w("msg", "resolveInfo.activityInfo.applicationInfo.packageName " + info.activityInfo.applicationInfo.packageName);
                    Log.w("msg", "resolveInfo.activityInfo.name" + info.activityInfo.name);
                    newIntent.setComponent(new ComponentName(
                            info.activityInfo.applicationInfo.packageName, info.activityInfo.name));
                    mApp.getInstance().sendBroadcast(newIntent);
                }
                // If the keyboard is enabled and is also the default input method, the keyboard
                // package's online theme list opens; otherwise its main activity opens. Both need
                // that package installed, or startActivity throws.
                if(isKeyboardEnabled() && defaultImeComponent.getPackageName().matches(ThemeSettings.mainPackage)){
                    Intent launchIntent = new Intent();
                    launchIntent.setComponent(new ComponentName("my.photo.picture.keyboard.keyboard.theme", "com.seltetra.theme_keyboard.mykeyboard.seltetra.ListOnlineThemeActivity"));
                    activity.startActivity(launchIntent);

                }
                else{
                    Intent launchIntent = new Intent();
                    launchIntent.setComponent(new ComponentName("my.photo.picture.keyboard.keyboard.theme", "com.seltetra.theme_keyboard.mykeyboard.seltetra.MainActivity"));
                    activity.startActivity(launchIntent);
                }

                // On every apply path this activity is finished after the launch.
                activity.finish();

            }
        });
        final ShimmerLayout nativeAdLayout = adLayout.findViewById(R.id.frame_admob);
        // Starts the shimmer effect on the page's frame once, when the view is built.
        nativeAdLayout.startShimmerAnimation();
        // The cross-promotion image uses this object's onClick, which is the path that saves the
        // theme and may show an ad.
        crossPromo.setOnClickListener(this);
        return adLayout;
    }

    private boolean isKeyboardEnabled(){
        // Searches the text form of the enabled input method list for the keyboard package name as
        // a substring, so a match anywhere in that text counts as enabled.
        String activeKeyboardList = ((InputMethodManager) mApp.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE)).getEnabledInputMethodList().toString();
        if( activeKeyboardList.contains( "my.photo.picture.keyboard.keyboard.theme") ){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Creates a new Facebook interstitial for the online-themes placement and starts loading it;
     * no listener is attached until showAdDialog.
     */
    public void loadFbInterstitial() {
        fbInterstitial = new com.facebook.ads.InterstitialAd(mApp.getInstance(), mApp.getInstance().getString(R.string.fb_online_themes_interstitial));
        fbInterstitial.loadAd();
    }

    @Override
    public void onClick(View v) {
        Log.w("msg", "isMainInstalled onclick ==" + ThemeSettings.mainPackage);
        // Checked again on each click, because the main app may have been installed or removed
        // since getView.
        mainAppInstalled = isPackageInstalled(ThemeSettings.mainPackage, mApp.getInstance());
        try{
            // The store is reset and then holds only this package with the current colors; an
            // exception at any step stops the remaining calls, close included, and is only
            // printed.
            themeDb.open();
            themeDb.reset();
            themeDb.saveTheme( mApp.getInstance().getPackageName(), textColorCode, hintColorCode );
            themeDb.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        // If the main app is missing, mainPackage is reset to the default so that the download
        // dialog links to that package.
        if (!mainAppInstalled) {
            Log.w("msg", "App is not install");
            ThemeSettings.mainPackage = ThemeSettings.defaultMainPackage;
            showNotInstalledDialog();
        } else if (adMobInterstitial.isLoaded() || fbInterstitial.isAdLoaded()) {
            // A loaded ad from either network is enough to offer the ad dialog; which one plays is
            // decided when its button is tapped.
            Log.w("msg", "one is loaded");
            showAdDialog();
        } else {
            // No ad is ready, so the theme is applied at once with the same steps as
            // applyThemeAndFinish, except that there is no dialog to dismiss.
            Intent intent = new Intent();
            intent.setAction("OUT_MY_PHOTO_KEYBOARD_THEME_CHANGED");
            intent.putExtra("isOnline", true);
            intent.putExtra("position", 0);
            intent.putExtra("textColorCode", textColorCode);
            intent.putExtra("hintColorCode", hintColorCode);
            intent.putExtra("folderName", mApp.getInstance().getPackageName());
            Log.w("msg", "foldername" + mApp.getInstance().getPackageName());
            intent.putExtra("folderPosition", 0);
            MainActivity.editor.putString("selectedTheme", ThemeSettings.selectedTheme);
            Log.w("msg", "selectedTheme11" + ThemeSettings.selectedTheme);
            MainActivity.backupEditor.putBoolean("staticTheme", false);
            MainActivity.editor.commit();
            MainActivity.backupEditor.commit();

            intent.putExtra("photochange", true);
            MainActivity.editor.putBoolean("isPhotoSet", true);
            MainActivity.editor.putBoolean("isLandScapePhotoSet", true);
            MainActivity.editor.putBoolean("onlineThemeSelected", true);
            MainActivity.editor.commit();

            Toast.makeText(mApp.getInstance(), "Theme is applied.", Toast.LENGTH_SHORT).show();
            // Broadcast to every matching receiver
            List<ResolveInfo> resolveInfoList = mApp.getInstance().getPackageManager().
                    queryBroadcastReceivers(intent, 0);
            for (ResolveInfo info : resolveInfoList) {
                Intent newIntent = new Intent(intent);
                Log.w("msg", "resolveInfo.activityInfo.applicationInfo.packageName " + info.activityInfo.applicationInfo.packageName);
                Log.w("msg", "resolveInfo.activityInfo.name" + info.activityInfo.name);
                newIntent.setComponent(new ComponentName(
                        info.activityInfo.applicationInfo.packageName, info.activityInfo.name));
                mApp.getInstance().sendBroadcast(newIntent);
            }
            if(isKeyboardEnabled() && defaultImeComponent.getPackageName().matches(ThemeSettings.mainPackage)){
                Intent launchIntent = new Intent();
                launchIntent.setComponent(new ComponentName("my.photo.picture.keyboard.keyboard.theme", "com.seltetra.theme_keyboard.mykeyboard.seltetra.ListOnlineThemeActivity"));
                activity.startActivity(launchIntent);

            }
            else{
                Intent launchIntent = new Intent();
                launchIntent.setComponent(new ComponentName("my.photo.picture.keyboard.keyboard.theme", "com.seltetra.theme_keyboard.mykeyboard.seltetra.MainActivity"));
                activity.startActivity(launchIntent);
            }
            activity.finish();
        }
    }

    /**
     * Shows a dialog whose button plays a ready interstitial, AdMob first, and applies the theme
     * only when that ad closes; if neither ad is ready at the tap, it applies straight away.
     */
    private void showAdDialog() {
        PopupDialog.DialogBuilder dialogBuilder = new PopupDialog.DialogBuilder(activity);
        View adView = activity.getLayoutInflater().inflate(R.layout.ad_dialog, null);
        dialogBuilder.setView(adView);
        ImageView watchVideo = adView.findViewById(R.id.watch_video);
        watchVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adMobInterstitial.isLoaded()) {
                    // The listener is set just before show, replacing any earlier one, and it
                    // loads a fresh interstitial on close so that a later click can offer another
                    // ad.
                    adMobInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            //Load admob interstitial
                            loadAdMobInterstitial();
                            applyThemeAndFinish();
                        }
                    });
                    adMobInterstitial.show();
                } else if (fbInterstitial.isAdLoaded()) {
                    fbInterstitial.setAdListener(new InterstitialAdListener() {

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        // The Facebook listener reloads and applies only once the ad is dismissed;
                        // its other callbacks do nothing.
                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            //load new Interstitial
                            loadFbInterstitial();
                            applyThemeAndFinish();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                    fbInterstitial.show();
                } else {
                    applyThemeAndFinish();
                }
            }
        });
        applyDialog = dialogBuilder.create();
        applyDialog.show();
        applyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Each call builds a new AdMob interstitial for the online-themes unit, replaces the old one
     * and loads it with a plain request.
     */
    public void loadAdMobInterstitial() {
        adMobInterstitial = new InterstitialAd(mApp.getInstance());
        adMobInterstitial.setAdUnitId(context.getString(R.string.admob_interstitial_online_themes));
        AdRequest request = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(request);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which maps
     * to false; GET_ACTIVITIES only adds activity details to a result that is discarded.
     */
    private boolean isPackageInstalled(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * The download button opens the store details page for the current mainPackage through
     * ACTION_VIEW and then dismisses the dialog.
     */
    private void showNotInstalledDialog() {
        PopupDialog.DialogBuilder dialogBuilder = new PopupDialog.DialogBuilder(activity);
        View adView = activity.getLayoutInflater().inflate(R.layout.not_installed_dialog, null);
        dialogBuilder.setView(adView);
        ImageView downloadButton = adView.findViewById(R.id.download_close);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Log.w("msg", "mainPack11" + ThemeSettings.mainPackage);
                intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + ThemeSettings.mainPackage));
                context.startActivity(intent);
                notInstalledDialog.dismiss();
            }
        });
        notInstalledDialog = dialogBuilder.create();
        notInstalledDialog.show();
        notInstalledDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    /**
     * Runs after an interstitial closes, or from the ad dialog when no ad is ready: it saves the
     * flags, shows a toast, broadcasts to each receiver, dismisses applyDialog, launches the
     * keyboard app and finishes.
     */
    public void applyThemeAndFinish() {
        Intent intent = new Intent();
        intent.setAction("OUT_MY_PHOTO_KEYBOARD_THEME_CHANGED");
        intent.putExtra("isOnline", true);
        intent.putExtra("position", 0);
        intent.putExtra("textColorCode", textColorCode);
        intent.putExtra("hintColorCode", hintColorCode);
        intent.putExtra("folderName", mApp.getInstance().getPackageName());
        Log.w("msg", "foldername" + mApp.getInstance().getPackageName());
        intent.putExtra("folderPosition", 0);
        MainActivity.editor.putString("selectedTheme", ThemeSettings.selectedTheme);
        Log.w("msg", "selectedTheme11" + ThemeSettings.selectedTheme);
        MainActivity.backupEditor.putBoolean("staticTheme", false);
        MainActivity.editor.commit();
        MainActivity.backupEditor.commit();

        intent.putExtra("photochange", true);
        MainActivity.editor.putBoolean("isPhotoSet", true);
        MainActivity.editor.putBoolean("isLandScapePhotoSet", true);
        MainActivity.editor.putBoolean("onlineThemeSelected", true);
        MainActivity.editor.commit();

        Toast.makeText(mApp.getInstance(), "Theme is applied.", Toast.LENGTH_SHORT).show();
        // Broadcast to every matching receiver
        List<ResolveInfo> resolveInfoList = mApp.getInstance().getPackageManager().
                queryBroadcastReceivers(intent, 0);
        for (ResolveInfo info : resolveInfoList) {
            Intent newIntent = new Intent(intent);
            Log.w("msg", "resolveInfo.activityInfo.applicationInfo.packageName " + info.activityInfo.applicationInfo.packageName);
            Log.w("msg", "resolveInfo.activityInfo.name" + info.activityInfo.name);
            newIntent.setComponent(new ComponentName(
                    info.activityInfo.applicationInfo.packageName, info.activityInfo.name));
            mApp.getInstance().sendBroadcast(newIntent);
        }
        applyDialog.dismiss();
        if(isKeyboardEnabled() && defaultImeComponent.getPackageName().matches(ThemeSettings.mainPackage)){
            Intent launchIntent = new Intent();
            launchIntent.setComponent(new ComponentName("my.photo.picture.keyboard.keyboard.theme", "com.seltetra.theme_keyboard.mykeyboard.seltetra.ListOnlineThemeActivity"));
            activity.startActivity(launchIntent);
        }
        else{
            Intent launchIntent = new Intent();
            launchIntent.setComponent(new ComponentName("my.photo.picture.keyboard.keyboard.theme", "com.seltetra.theme_keyboard.mykeyboard.seltetra.MainActivity"));
            activity.startActivity(launchIntent);
        }
        activity.finish();
    }
}
