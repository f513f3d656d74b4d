/*
 * Custom view that draws a horizontal row of dots in which one white dot moves back and forth
 * across translucent black ones. A Runnable posted on a Handler moves the active index every 300
 * ms and invalidates, and onDraw paints from that index. Attaching the view restarts the loop and
 * detaching it stops the loop. The measured height is fixed at one dot diameter plus vertical
 * padding.
 */
package com.seltetra.theme_keyboard.pink_leopard_keyboard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class DotsProgressBar extends View {

    private Paint activePaint;
    private Paint inactivePaint;
    private int viewWidth;
    private int viewHeight;
    private float dotRadius;
    /**
     * Created at construction, so it posts to the looper of the thread that built the view.
     */
    private Handler handler = new Handler();

    private int activeDot = 0;
    /**
     * Gap between dots, in pixels.
     */
    private int dotSpacing = 4;
    private int dotsCount = 5;
    /**
     * Either +1 or -1; animator flips it at each end of the row.
     */
    private int direction = 1;

    public DotsProgressBar(Context context) {
        super(context);
        activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        init(context);
    }

    public DotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        init(context);
    }

    public DotsProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        init(context);
    }

    private void init(Context context) {
        dotRadius = 10;
        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setColor(Color.WHITE);
        inactivePaint.setStyle(Paint.Style.FILL);
        // ARGB color: black with partial alpha.
        inactivePaint.setColor(0x99000000);
        restartAnimation();
    }

    public void setDotsCount(int dotsCount) {
        this.dotsCount = dotsCount;
    }

    public void restartAnimation() {
        // Starting at -1 makes the first tick show dot 0 when moving right. If the direction is
        // -1, the tick gives -2, and the animator turns that into dot 1.
        activeDot = -1;
        // Removing before posting keeps a single loop running, even though both the constructor
        // and onAttachedToWindow call this method.
        handler.removeCallbacks(animator);
        handler.post(animator);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so a detached view does not keep redrawing and holding its activity.
        handler.removeCallbacks(animator);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width is the spec size whatever the measure mode is. The height is 2 × 10 = 20 plus
        // top and bottom padding.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = (int) dotRadius * 2 + getPaddingBottom() + getPaddingTop();

        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Takes half of the width left over after all dots and gaps. With width 200 and 5 dots:
        // (200 − 100 − 16) / 2 = 42, so circles are drawn at x = 42, 66, 90, 114 and 138.
        float dotX = (viewWidth - (dotsCount * dotRadius * 2) - ((dotsCount - 1) * dotSpacing)) / 2;
        // Integer division, so an odd height rounds down.
        float dotY = viewHeight / 2;
        for (int i = 0; i < dotsCount; i++) {
            if (i == activeDot) {
                canvas.drawCircle(dotX, dotY, dotRadius, activePaint);
            } else {
                canvas.drawCircle(dotX, dotY, dotRadius, inactivePaint);
            }
            dotX += (dotRadius * 2) + dotSpacing;
        }
    }

    // Moves the highlighted dot back and forth across the row.
    private Runnable animator = new Runnable() {

        @Override
        public void run() {
            // With 5 dots the sequence runs 0,1,2,3,4, then 5 overshoots and becomes 3 going left,
            // then 2,1,0, then −1 becomes 1 going right.
            activeDot += direction;
            if (activeDot < 0) {
                activeDot = 1;
                direction = 1;
            } else if (activeDot > dotsCount - 1) {
                // With fewer than two dots there is no second-to-last dot to bounce to, so the
                // index resets to 0.
                if (dotsCount - 2 >= 0) {
                    activeDot = dotsCount - 2;
                    direction = -1;
                } else {
                    activeDot = 0;
                    direction = 1;
                }
            }

            invalidate();
            // Reschedules itself every 300 ms until the view is detached; a new setDotsCount value
            // shows on the next tick.
            handler.postDelayed(DotsProgressBar.this.animator, 300);
        }
    };

}
