// Stand-in (stubs/) for the image slider library, whose support-library resources this build lacks.
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.view.View;

/**
 * A slide of the slider, which adds the view that getView returns.
 */
public abstract class BaseSliderView {

    private final Context context;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract View getView();
}
