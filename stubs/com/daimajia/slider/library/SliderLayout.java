// Stand-in (stubs/) for the image slider library, whose support-library resources this build lacks.
package com.daimajia.slider.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.daimajia.slider.library.Indicators.PagerIndicator;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

/**
 * Shows one slide at a time and moves on to the next every duration milliseconds, from its
 * creation until stopAutoCycle() stops it.
 */
public class SliderLayout extends FrameLayout {

    private PagerIndicator indicator;
    private int current;
    private long duration = 4000;
    private final Runnable moveOn = new Runnable() {
        @Override
        public void run() {
            setCurrentPosition((current + 1) % getChildCount());
            postDelayed(this, duration);
        }
    };

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        postDelayed(moveOn, duration);
    }

    public void addSlider(BaseSliderView slide) {
        addView(slide.getView());
        setCurrentPosition(current);
    }

    public void setCurrentPosition(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == position ? View.VISIBLE : View.GONE);
        }
        if (indicator != null) {
            indicator.show(getChildCount(), position);
        }
    }

    public void stopAutoCycle() {
        removeCallbacks(moveOn);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setCustomIndicator(PagerIndicator indicator) {
        // Only stores the indicator, so its dots appear at the next addSlider or slide change,
        // whereas the library binds and redraws it at once.
        this.indicator = indicator;
    }
}
