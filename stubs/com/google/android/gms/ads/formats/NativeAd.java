// Stand-in (stubs/) for the Google Mobile Ads SDK (AdMob), whose ad service can't be reached here.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    public abstract static class Image {

        /**
         * Only getDrawable here; the SDK's Image also gives getUri and getScale.
         */
        public abstract Drawable getDrawable();
    }
}
