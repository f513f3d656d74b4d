// Stand-in (stubs/) for the Facebook Audience Network SDK, whose ad service can't be reached here.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        // Ignores the ad and draws nothing, whereas the SDK's view shows the AdChoices icon.
        super(context);
    }
}
