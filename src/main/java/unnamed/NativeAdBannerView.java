/*
 * Shows a native ad as a page in an image slider, asking AdMob first and asking Facebook only
 * after AdMob reports a failure. getView inflates a layout with a progress bar and two containers,
 * keeps them in fields and then starts loadAds. Whichever ad arrives hides the progress bar, shows
 * its own container, hides the other one, records the network through admobLoaded and fbLoaded,
 * and calls MainActivity's clearSlides and getSlider. When both networks fail, both flags end
 * false and MainActivity's goToSlide(1) is called.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.seltetra.theme_keyboard.pink_leopard_keyboard.R;
import com.seltetra.theme_keyboard.pink_leopard_keyboard.activity.MainActivity;
import com.seltetra.theme_keyboard.pink_leopard_keyboard.view.ShimmerLayout;

import java.util.ArrayList;
import java.util.List;

public class NativeAdBannerView extends BaseSliderView {

    public Context context;
    /**
     * Cast to MainActivity in every load callback, so it must be one or the cast throws when a
     * result arrives; it also supplies the inflater for the AdMob layout.
     */
    public Activity activity;
    /**
     * Built from activity in getView and used only by populateFbAd to inflate the Facebook layout.
     */
    public LayoutInflater inflater;
    ProgressBar progressBar;
    LinearLayout adChoicesContainer;
    FrameLayout admobContainer;
    public LinearLayout fbAdContainer;
    private LinearLayout fbAdLayout;
    private AdLoader adLoader;
    /**
     * Each success callback sets its own flag true and the other false; an AdMob failure clears
     * only admobLoaded until the Facebook result arrives, and a Facebook error clears both.
     */
    public boolean admobLoaded = false;
    public boolean fbLoaded = false;
    /**
     * Created anew on each AdMob failure, so it exists only on the fallback path and holds the
     * latest fallback request.
     */
    private com.facebook.ads.NativeAd fbNativeAd;

    public NativeAdBannerView(Context context, Activity activity) {
        super(context);
        this.context = context;
        this.activity = activity;
    }

    /**
     * The callbacks use progressBar, both containers and inflater. getView assigns these before
     * calling this method, and calling it earlier would throw once an ad arrives.
     */
    public void loadAds() {
        // Success arrives through the unified native listener and failure through the AdListener,
        // which starts the Facebook fallback; nothing is requested until loadAd at the end.
        adLoader = new AdLoader.Builder(context, context.getString(R.string.admob_native))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                       @Override
                       public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                           Log.w("msg", "admob native ad load.");
                           // Marks AdMob as the filled network and clears a Facebook flag left by
                           // any earlier fallback.
                           admobLoaded = true;
                       fbLoaded = false;
                       progressBar.setVisibility(View.GONE);
                       // Inflated with no parent because it is attached to admobContainer below,
                       // after populateAdmobAd has bound the ad to it.
                       UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) activity.getLayoutInflater()
                               .inflate(R.layout.ad_unified, null);
                       populateAdmobAd(unifiedNativeAd, unifiedNativeAdView);
                       admobContainer.setVisibility(View.VISIBLE);
                       fbAdContainer.setVisibility(View.GONE);
                       // Old children are removed first so that a repeated load does not stack a
                       // second ad view; after the view is added, MainActivity's slide methods
                       // run.
                       admobContainer.removeAllViews();
                       admobContainer.addView(unifiedNativeAdView);

                       ( (MainActivity) activity).clearSlides();
                       ( (MainActivity) activity).getSlider();


               }
           })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.w("msg", "Admob The native ad failed to load.");
                        admobLoaded = false;
                        // Fallback path: a new Facebook native ad with the fb_native placement
                        // from resources, whose listener decides the final outcome.
                        fbNativeAd = new com.facebook.ads.NativeAd(context, context.getString(R.string.fb_native));
                        fbNativeAd.setAdListener(new NativeAdListener() {
                            @Override
                            public void onAdLoaded(Ad ad) {
                                Log.w("msg", "Fb onAdLoaded.");
                                progressBar.setVisibility(View.GONE);
                                admobLoaded = false;
                                fbLoaded = true;
                                admobContainer.setVisibility(View.GONE);
                                fbAdContainer.setVisibility(View.VISIBLE);
                                // Cleared before populateFbAd, which appends its inflated layout
                                // instead of replacing existing children.
                                fbAdContainer.removeAllViews();

                                populateFbAd(context, fbNativeAd, fbAdContainer);

                                ((MainActivity)activity).clearSlides();
                                ((MainActivity)activity).getSlider();
                            }

                            @Override
                            public void onMediaDownloaded(Ad ad) {

                            }

                            @Override
                            public void onError(Ad ad, AdError error) {
                                Log.w("msg", "Fb onError The native ad failed to load.");
                                // Both networks have now failed, so both flags end false and
                                // goToSlide(1) is called instead of clearSlides and getSlider.
                                admobLoaded = false;
                                fbLoaded = false;
                               ( (MainActivity)activity).goToSlide(1);
                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        });
                        // Starts the Facebook request; its result comes back only through the
                        // listener set above.
                        fbNativeAd.loadAd();
                    }
                })
                .build();

        // The AdMob request marks a fixed device id as a test device before the loader sends it.
        adLoader.loadAd(new AdRequest.Builder().addTestDevice("311F912E3903DEA953DDE141E7FE983F").build());
    }

    @Override
    public View getView() {
        // Each call inflates a fresh layout and starts new requests, so the fields point at the
        // views of the most recent call.
        View adLayout = LayoutInflater.from(getContext()).inflate(R.layout.banner_native_ad, null);

        // Registers a fixed id as a Facebook test device before any Facebook ad is requested.
        AdSettings.addTestDevice("57821274-245d-4108-a9de-617dd318f5ce");
        fbAdContainer = adLayout.findViewById(R.id.fb_ad_container);
        progressBar = adLayout.findViewById(R.id.progressbar);
        admobContainer = adLayout.findViewById(R.id.admob_ad_container);
        inflater = LayoutInflater.from(activity);
        // Shown while loading; each success callback hides it again.
        progressBar.setVisibility(View.VISIBLE);
        loadAds();
        return adLayout;
    }



    /**
     * Fills the Facebook layout for fbNativeAd and appends it to adContainer; unregisterView first
     * drops any views this ad object was registered with earlier.
     */
    public void populateFbAd(Context context, com.facebook.ads.NativeAd fbNativeAd, LinearLayout adContainer) {
        fbNativeAd.unregisterView();

        try {
            // Inflated against adContainer for its layout parameters but not attached, then added
            // explicitly on the next line.
            fbAdLayout = (LinearLayout) inflater.inflate(R.layout.facebook_ad_layout, adContainer, false);
            adContainer.addView(fbAdLayout);

            adChoicesContainer = fbAdLayout.findViewById(R.id.ad_choices_container);
            AdChoicesView adChoicesView = new AdChoicesView(context, fbNativeAd, true);
            // Index 0 puts the AdChoices view before any other child of its container.
            adChoicesContainer.addView(adChoicesView, 0);
            AdIconView nativeAdIcon = fbAdLayout.findViewById(R.id.fb_adicon);
            TextView nativeAdTitle = fbAdLayout.findViewById(R.id.fb_headline);
            MediaView nativeAdMedia = fbAdLayout.findViewById(R.id.fb_media_view);
            TextView nativeAdStar = fbAdLayout.findViewById(R.id.fb_status);
            TextView nativeAdBody = fbAdLayout.findViewById(R.id.fb_body);
            TextView sponsor = fbAdLayout.findViewById(R.id.fb_sponsor);
            final ShimmerLayout nativeAdLayout = fbAdLayout.findViewById(R.id.frame_admob);
            nativeAdLayout.startShimmerAnimation();

            Button nativeAdCallToAction = fbAdLayout.findViewById(R.id.fb_call_to_action);

            nativeAdTitle.setText(fbNativeAd.getAdHeadline());
            nativeAdBody.setText(fbNativeAd.getAdBodyText());
            nativeAdStar.setText(fbNativeAd.getAdSocialContext());
            // INVISIBLE rather than GONE keeps the button's space in the layout when there is no
            // call to action.
            nativeAdCallToAction.setVisibility(fbNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(fbNativeAd.getAdCallToAction());
            sponsor.setText(fbNativeAd.getSponsoredTranslation());
            // Only the headline and the call-to-action button are registered as clickable; the
            // media and icon views are passed separately below.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);


            fbNativeAd.registerViewForInteraction(fbAdLayout, nativeAdMedia, nativeAdIcon, clickableViews);
        } catch (Exception ex) {
            // Any exception while inflating or filling is printed and swallowed, so the container
            // may hold a partly filled layout.
            ex.printStackTrace();
        }
    }

    /**
     * Assigns each asset view to unifiedNativeAdView, fills those views through the view's
     * getters, and binds the ad with setNativeAd last, after all asset views are set.
     */
    private void populateAdmobAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        unifiedNativeAdView.setMediaView(unifiedNativeAdView.findViewById(R.id.ad_media));
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(
                R.id.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));

        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) unifiedNativeAdView.getBodyView()).setText(nativeAd.getBody());
        ((Button) unifiedNativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        ShimmerLayout nativeAdLayout = unifiedNativeAdView.findViewById(R.id.frame_admob);
        nativeAdLayout.startShimmerAnimation();

        NativeAd.Image icon = nativeAd.getIcon();

        // A missing icon or advertiser hides that view with INVISIBLE, which keeps its space, and
        // one that is present is made VISIBLE again.
        if (icon == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(icon.getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        unifiedNativeAdView.setNativeAd(nativeAd);
    }

}
