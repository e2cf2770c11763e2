/*
 * Swaps width and height when sizing and measuring, rotates the canvas when drawing, and maps the
 * touch's y position to progress itself, so the stock horizontal bar runs upright.
 */
package com.mivevex.coolsleepingsounds99.utilities;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A SeekBar drawn and dragged upright, its minimum at the bottom.
 */
public class VerticalSeekBar extends AppCompatSeekBar {

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The stock bar lays itself out along the swapped width, which is the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rotating by -90 and shifting by the height brings the horizontal drawing back inside the
        // view, running from bottom to top.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int height = Math.max(getHeight(), 1);
                // The value is inverted so the top is max: with max 100, height 200 and y 50,
                // progress is 100 - 25 = 75.
                int progress = getMax() - (int) (getMax() * event.getY() / height);
                // Touches beyond either end clamp to 0 or max.
                setProgress(Math.max(0, Math.min(getMax(), progress)), true);
                refresh();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Redraws the bar after its progress was set from code.
     */
    public void refresh() {
        // Running onSizeChanged again redoes the swapped layout, so the thumb moves to the current
        // progress.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
        invalidate();
    }
}
