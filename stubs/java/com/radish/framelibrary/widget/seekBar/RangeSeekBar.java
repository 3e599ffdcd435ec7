// Stand-in for the maker's framework library range seek bar: a track with two thumbs that pick a lower and an upper value.
package com.radish.framelibrary.widget.seekBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbEdgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRangeChangedListener onRangeChangedListener;
    private float minValue = 0f;
    private float maxValue = 100f;
    private float minInterval = 0f;
    /** Thumb places as fractions of the track, 0..1. */
    private float leftFraction = 0f;
    private float rightFraction = 1f;
    private boolean draggingLeft;
    private boolean dragging;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(0xFFE0E0E0);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(dp(3));
        rangePaint.setColor(0xFF4CAF50);
        rangePaint.setStrokeCap(Paint.Cap.ROUND);
        rangePaint.setStrokeWidth(dp(3));
        thumbPaint.setColor(Color.WHITE);
        thumbEdgePaint.setColor(0xFFBDBDBD);
        thumbEdgePaint.setStyle(Paint.Style.STROKE);
        thumbEdgePaint.setStrokeWidth(dp(1));
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.onRangeChangedListener = listener;
    }

    /** Sets the value range and the least gap between the two values; the thumbs keep their places on the track. */
    public void setRange(float min, float max, float minInterval) {
        if (max <= min) {
            throw new IllegalArgumentException("max must be greater than min");
        }
        this.minValue = min;
        this.maxValue = max;
        this.minInterval = Math.max(0f, Math.min(minInterval, max - min));
        keepInterval(true);
        invalidate();
    }

    /** Moves the thumbs to these values of the current range. */
    public void setProgress(float leftValue, float rightValue) {
        float low = Math.min(leftValue, rightValue);
        float high = Math.max(leftValue, rightValue);
        leftFraction = clamp((low - minValue) / (maxValue - minValue));
        rightFraction = clamp((high - minValue) / (maxValue - minValue));
        keepInterval(true);
        invalidate();
        notifyChanged(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(dp(200), widthMeasureSpec);
        int height = resolveSize(dp(36), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = thumbRadius();
        float y = getHeight() / 2f;
        float leftX = xOf(leftFraction);
        float rightX = xOf(rightFraction);
        canvas.drawLine(trackStart(), y, trackEnd(), y, trackPaint);
        canvas.drawLine(leftX, y, rightX, y, rangePaint);
        for (float x : new float[]{leftX, rightX}) {
            canvas.drawCircle(x, y, radius, thumbPaint);
            canvas.drawCircle(x, y, radius, thumbEdgePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || trackEnd() <= trackStart()) {
            return false;
        }
        float fraction = clamp((event.getX() - trackStart()) / (trackEnd() - trackStart()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb follows the finger; on a tie the one that can move that way.
                float toLeft = Math.abs(fraction - leftFraction);
                float toRight = Math.abs(fraction - rightFraction);
                draggingLeft = toLeft < toRight || (toLeft == toRight && fraction < leftFraction);
                dragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (onRangeChangedListener != null) {
                    onRangeChangedListener.onStartTrackingTouch(this, draggingLeft);
                }
                moveThumb(fraction);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    moveThumb(fraction);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        moveThumb(fraction);
                    }
                    dragging = false;
                    if (onRangeChangedListener != null) {
                        onRangeChangedListener.onStopTrackingTouch(this, draggingLeft);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float fraction) {
        if (draggingLeft) {
            leftFraction = Math.min(fraction, rightFraction);
        } else {
            rightFraction = Math.max(fraction, leftFraction);
        }
        keepInterval(!draggingLeft);
        invalidate();
        notifyChanged(true);
    }

    /** Pushes the thumb being moved back until the values are at least minInterval apart. */
    private void keepInterval(boolean moveLeft) {
        float gap = minInterval / (maxValue - minValue);
        if (rightFraction - leftFraction >= gap) {
            return;
        }
        if (moveLeft) {
            leftFraction = Math.max(0f, rightFraction - gap);
            rightFraction = Math.max(rightFraction, leftFraction + gap);
        } else {
            rightFraction = Math.min(1f, leftFraction + gap);
            leftFraction = Math.min(leftFraction, rightFraction - gap);
        }
        leftFraction = clamp(leftFraction);
        rightFraction = clamp(rightFraction);
    }

    private void notifyChanged(boolean fromUser) {
        if (onRangeChangedListener != null) {
            onRangeChangedListener.onRangeChanged(this, valueOf(leftFraction), valueOf(rightFraction), fromUser);
        }
    }

    private float valueOf(float fraction) {
        return minValue + fraction * (maxValue - minValue);
    }

    private float xOf(float fraction) {
        return trackStart() + fraction * (trackEnd() - trackStart());
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius() + dp(1);
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - thumbRadius() - dp(1);
    }

    private float thumbRadius() {
        return dp(10);
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
