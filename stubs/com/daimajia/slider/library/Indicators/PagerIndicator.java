// Stand-in (stubs/) for the image slider library, whose support-library resources this build lacks.
package com.daimajia.slider.library.Indicators;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * One dot per slide; the current slide's dot is the dark one.
 */
public class PagerIndicator extends LinearLayout {

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(int slides, int current) {
        removeAllViews();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < slides; i++) {
            View dot = new View(getContext());
            // The dot colours are fixed here, whereas the library draws selected and unselected
            // dots from configurable drawables.
            dot.setBackgroundColor(i == current ? 0xFF880E4F : 0x55880E4F);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
    }
}
