/*
 * Scrolls a RecyclerView on its own by reposting a task that moves it 2 px on each axis every 16
 * ms, about 125 px a second. start and stop set the flags that task checks, a press pauses it and
 * a release resumes it.
 */
package com.callevo.love.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自动滚动的 RecyclerView（公告、快讯），手指按住时暂停
 */
public class AutoPollRecyclerView extends RecyclerView {
    private static final long TIME_AUTO_POLL = 16;
    private boolean running;
    private boolean canRun;

    /**
     * The task reposts itself only while both flags are set, so clearing running ends the chain at
     * its next run.
     */
    private final Runnable autoPollTask = new Runnable() {
        @Override
        public void run() {
            if (running && canRun) {
                scrollBy(2, 2);
                postDelayed(this, TIME_AUTO_POLL);
            }
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开始滚动
     */
    public void start() {
        // Stopping first removes any pending post, so repeated start calls never run two chains at
        // double speed.
        if (running) {
            stop();
        }
        canRun = true;
        running = true;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    /**
     * 停止滚动
     */
    public void stop() {
        running = false;
        removeCallbacks(autoPollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (running) {
                    stop();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // stop leaves canRun set, so once start has run, a later release resumes scrolling
                // even after an explicit stop.
                if (canRun) {
                    start();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the chain so the task doesn't keep posting after the view leaves the window.
        stop();
        super.onDetachedFromWindow();
    }
}
