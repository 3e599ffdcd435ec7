// Stand-in for the maker's framework library sticky scroll view: a child view tagged "sticky" stays pinned at the top once scrolled past.
package com.radish.framelibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

public class StickyScrollView extends NestedScrollView {

    public static final String STICKY_TAG = "sticky";

    private View stickyView;

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        stickyView = getChildCount() > 0 ? findSticky(getChildAt(0)) : null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (stickyView == null || stickyView.getVisibility() != VISIBLE) {
            return;
        }
        int top = topInContent(stickyView);
        if (top < getScrollY()) {
            // Draw it again over the content at the visible top edge.
            canvas.save();
            canvas.translate(leftInContent(stickyView), getScrollY());
            stickyView.draw(canvas);
            canvas.restore();
        }
    }

    private static View findSticky(View view) {
        if (STICKY_TAG.equals(view.getTag())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findSticky(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private int topInContent(View view) {
        int top = 0;
        for (View v = view; v != null && v != this; v = (View) v.getParent()) {
            top += v.getTop();
        }
        return top;
    }

    private int leftInContent(View view) {
        int left = 0;
        for (View v = view; v != null && v != this; v = (View) v.getParent()) {
            left += v.getLeft();
        }
        return left;
    }
}
