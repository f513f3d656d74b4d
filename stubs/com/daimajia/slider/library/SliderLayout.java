// Stand-in (stubs/) for the image slider library, whose calls here are in a form no registry serves.
package com.daimajia.slider.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.daimajia.slider.library.Indicators.PagerIndicator;

import unnamed.BaseAdViewHolder;

/**
 * Shows one slide at a time and moves on to the next every duration milliseconds, from its
 * creation until b() stops it.
 */
public class SliderLayout extends FrameLayout {

    private PagerIndicator indicator;
    private int current;
    private long duration = 4000;
    private final Runnable moveOn = new Runnable() {
        @Override
        public void run() {
            a((current + 1) % getChildCount());
            postDelayed(this, duration);
        }
    };

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        postDelayed(moveOn, duration);
    }

    /** Adds the slide's view. */
    public void a(BaseAdViewHolder slide) {
        addView(slide.createView());
        a(current);
    }

    /** Shows the slide at this position. */
    public void a(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == position ? View.VISIBLE : View.GONE);
        }
        if (indicator != null) {
            indicator.show(getChildCount(), position);
        }
    }

    /** Stops moving on by itself. */
    public void b() {
        removeCallbacks(moveOn);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setCustomIndicator(PagerIndicator indicator) {
        this.indicator = indicator;
    }
}
