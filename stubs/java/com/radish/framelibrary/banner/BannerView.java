// Stand-in for the maker's framework library banner: a ViewPager that turns its pages on a timer, with page dots and a close button.
package com.radish.framelibrary.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends FrameLayout {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final ViewPager viewPager;
    private final LinearLayout dots;
    private final TextView closeView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IBannerAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private int scrollDuration = 3000;
    private boolean started;
    private boolean running;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            running = false;
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            }
            updateTimer();
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        dots = new LinearLayout(context);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotsParams.bottomMargin = dp(8);
        addView(dots, dotsParams);

        closeView = new TextView(context);
        closeView.setText("×");
        closeView.setTextColor(Color.WHITE);
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        closeView.setGravity(Gravity.CENTER);
        GradientDrawable closeBackground = new GradientDrawable();
        closeBackground.setShape(GradientDrawable.OVAL);
        closeBackground.setColor(0x66000000);
        closeView.setBackground(closeBackground);
        closeView.setVisibility(GONE);
        LayoutParams closeParams = new LayoutParams(dp(20), dp(20), Gravity.TOP | Gravity.END);
        closeParams.topMargin = dp(6);
        closeParams.rightMargin = dp(6);
        addView(closeView, closeParams);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    public void setAdapter(IBannerAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(new PageAdapter());
        dots.removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; count > 1 && i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            dots.addView(dot, params);
        }
        selectDot(viewPager.getCurrentItem());
        updateTimer();
    }

    /** Time in milliseconds each page stays before the next one slides in. */
    public void setScrollDuration(int duration) {
        scrollDuration = Math.max(duration, 500);
        if (running) {
            handler.removeCallbacks(turnPage);
            running = false;
            updateTimer();
        }
    }

    public void start() {
        started = true;
        updateTimer();
    }

    public void stop() {
        started = false;
        updateTimer();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnCloseClickListener(OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }

    public void seClosetVisibility(int visibility) {
        closeView.setVisibility(visibility);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Holding a finger on the banner pauses the timer.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(turnPage);
            running = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            updateTimer();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        updateTimer();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        updateTimer();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateTimer();
    }

    /** The timer runs only while started, shown on screen and holding more than one page. */
    private void updateTimer() {
        boolean shouldRun = started && adapter != null && adapter.getCount() > 1
                && isAttachedToWindow() && isShown();
        if (shouldRun && !running) {
            running = true;
            handler.postDelayed(turnPage, scrollDuration);
        } else if (!shouldRun && running) {
            running = false;
            handler.removeCallbacks(turnPage);
        }
    }

    private void selectDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            dots.getChildAt(i).setBackground(drawable);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private class PageAdapter extends PagerAdapter {

        private final List<View> recycled = new ArrayList<>();

        @Override
        public int getCount() {
            return adapter == null ? 0 : adapter.getCount();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View convertView = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
            View page = adapter.getView(position, convertView);
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            page.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View page = (View) object;
            container.removeView(page);
            recycled.add(page);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
