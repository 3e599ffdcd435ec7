// Stand-in for the maker's framework library scroll view that reports scroll offsets and whether it is dragged, flung or at rest.
package com.radish.framelibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.List;

public class NewNestedScrollView extends NestedScrollView {

    public enum ScrollState {
        IDLE, TOUCH_SCROLL, FLING
    }

    public interface AddScrollChangeListener {
        void onScrollChange(int scrollX, int scrollY, int oldScrollX, int oldScrollY);

        void onScrollState(ScrollState state);
    }

    private static final int IDLE_CHECK_DELAY = 50;

    private final List<AddScrollChangeListener> listeners = new ArrayList<>();
    private ScrollState state = ScrollState.IDLE;
    private boolean touching;
    private int lastScrollY;

    private final Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            if (touching) {
                return;
            }
            if (getScrollY() == lastScrollY) {
                setState(ScrollState.IDLE);
            } else {
                lastScrollY = getScrollY();
                postDelayed(this, IDLE_CHECK_DELAY);
            }
        }
    };

    public NewNestedScrollView(Context context) {
        super(context);
    }

    public NewNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addScrollChangeListener(AddScrollChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                removeCallbacks(idleCheck);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                lastScrollY = getScrollY();
                removeCallbacks(idleCheck);
                postDelayed(idleCheck, IDLE_CHECK_DELAY);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (AddScrollChangeListener listener : new ArrayList<>(listeners)) {
            listener.onScrollChange(l, t, oldl, oldt);
        }
        if (touching) {
            setState(ScrollState.TOUCH_SCROLL);
        } else {
            // Moving with no finger down: a fling or a scroll from code; rest is detected by polling.
            setState(ScrollState.FLING);
            lastScrollY = t;
            removeCallbacks(idleCheck);
            postDelayed(idleCheck, IDLE_CHECK_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(idleCheck);
        super.onDetachedFromWindow();
    }

    private void setState(ScrollState newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        for (AddScrollChangeListener listener : new ArrayList<>(listeners)) {
            listener.onScrollState(newState);
        }
    }
}
