/*
 * Lays a moving, translucent white band over the frame's children. startShimmerAnimation starts an
 * animator that runs from 0 to 1 in 1.5 seconds and repeats without end. Each frame it stores the
 * fraction in sweep and invalidates the view, and dispatchDraw turns sweep into the band's
 * position. Until the animator has been started, dispatchDraw draws the children alone.
 */
package com.seltetra.theme_keyboard.pink_leopard_keyboard.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame whose shimmer animation sweeps a light band from left to right across its children, over
 * and over.
 */
public class ShimmerLayout extends FrameLayout {

    private final Paint bandPaint = new Paint();
    private ValueAnimator animator;
    private float sweep;

    public ShimmerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startShimmerAnimation() {
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweep = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so that the band is painted over them.
        super.dispatchDraw(canvas);
        if (animator == null) {
            return;
        }
        // The band, a third of the width, enters at the left edge and leaves past the right one.
        float bandWidth = getWidth() / 3f;
        // With a width of 300, bandWidth is 100. A sweep of 0 puts left at -100, just off the left
        // edge; 0.5 puts it at 100; 1 puts it at 300, just past the right edge.
        float left = sweep * (getWidth() + bandWidth) - bandWidth;
        bandPaint.setShader(new LinearGradient(left, 0, left + bandWidth, 0,
                new int[]{0x00FFFFFF, 0xAAFFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(left, 0, left + bandWidth, getHeight(), bandPaint);
    }
}
