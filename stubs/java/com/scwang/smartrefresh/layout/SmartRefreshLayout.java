// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh.layout): pull down to refresh, pull up (or scroll to the end) to load more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private View mContent;
    private OnRefreshLoadMoreListener mListener;
    private RefreshState mState = RefreshState.None;
    private boolean mNoMoreData;
    private int[] mPrimaryColors;
    private boolean mDragging;
    private float mDownY;
    private float mLastY;
    /** Drag distance: positive shows the header, negative the footer. */
    private int mSpinner;

    private final ViewTreeObserver.OnScrollChangedListener mScrollWatcher = this::autoLoadMoreAtEnd;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mRefreshFooter == null) {
                mRefreshFooter = (RefreshFooter) child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRefreshHeader == null) {
            setRefreshHeader(sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(getContext(), this) : new ClassicsHeader(getContext()));
        }
        if (mRefreshFooter == null) {
            mRefreshFooter = sFooterCreator != null ? sFooterCreator.createRefreshFooter(getContext(), this) : new ClassicsFooter(getContext());
            addView(mRefreshFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            applyColors(mRefreshFooter);
            mRefreshFooter.setNoMoreData(mNoMoreData);
        }
        getViewTreeObserver().addOnScrollChangedListener(mScrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollWatcher);
        super.onDetachedFromWindow();
    }

    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        applyColors(header);
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... primaryColorIds) {
        mPrimaryColors = new int[primaryColorIds.length];
        for (int i = 0; i < primaryColorIds.length; i++) {
            mPrimaryColors[i] = getContext().getColor(primaryColorIds[i]);
        }
        applyColors(mRefreshHeader);
        applyColors(mRefreshFooter);
        return this;
    }

    private void applyColors(com.scwang.smartrefresh.layout.api.RefreshInternal internal) {
        if (internal != null && mPrimaryColors != null) {
            internal.setPrimaryColors(mPrimaryColors);
        }
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mListener = listener;
        return this;
    }

    /** Starts a refresh as if pulled down (after the current main-thread task); false when one is already running. */
    public boolean autoRefresh() {
        if (mState != RefreshState.None) {
            return false;
        }
        // The library animates the header open before it refreshes. This stub only posts
        // startRefresh, and the header shows through the next layout pass with no animation.
        mHandler.post(this::startRefresh);
        return true;
    }

    /** Starts loading more (after the current main-thread task); false when busy or there is no more data. */
    public boolean autoLoadMore() {
        if (mState != RefreshState.None || mNoMoreData) {
            return false;
        }
        mHandler.post(this::startLoadMore);
        return true;
    }

    /**
     * The stub passes from RefreshFinish straight to None in the same call, so the header's finish
     * text is replaced at once and the content snaps back. It also ignores success. The library
     * keeps the finish state on screen for a short time, animates the header closed, and lets a
     * failed refresh show failure text.
     */
    public RefreshLayout finishRefresh(boolean success) {
        if (mState == RefreshState.Refreshing) {
            moveTo(RefreshState.RefreshFinish);
            moveTo(RefreshState.None);
        }
        return this;
    }

    /**
     * Like finishRefresh, this goes from LoadFinish to None at once and ignores success. The
     * library holds the finish state briefly and animates the footer away.
     */
    public RefreshLayout finishLoadMore(boolean success) {
        if (mState == RefreshState.Loading) {
            moveTo(RefreshState.LoadFinish);
            moveTo(RefreshState.None);
        }
        return this;
    }

    /** Ends loading and marks that no more data follows: loading more stays off until resetNoMoreData. */
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        setNoMoreData(true);
        return this;
    }

    public RefreshLayout resetNoMoreData() {
        setNoMoreData(false);
        return this;
    }

    private void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mRefreshFooter != null) {
            mRefreshFooter.setNoMoreData(noMoreData);
        }
    }

    private void startRefresh() {
        if (mState != RefreshState.None && mState != RefreshState.PullDownToRefresh && mState != RefreshState.ReleaseToRefresh) {
            return;
        }
        moveTo(RefreshState.Refreshing);
        if (mListener != null) {
            mListener.onRefresh(this);
        } else {
            finishRefresh(true);
        }
    }

    private void startLoadMore() {
        if (mNoMoreData || (mState != RefreshState.None && mState != RefreshState.PullUpToLoad && mState != RefreshState.ReleaseToLoad)) {
            return;
        }
        moveTo(RefreshState.Loading);
        if (mListener != null) {
            mListener.onLoadMore(this);
        } else {
            finishLoadMore(true);
        }
    }

    private void moveTo(RefreshState state) {
        RefreshState old = mState;
        mState = state;
        if (state == RefreshState.None) {
            mSpinner = 0;
        }
        if (mRefreshHeader != null && state.ordinal() <= RefreshState.RefreshFinish.ordinal()) {
            mRefreshHeader.onStateChanged(this, old, state);
        }
        if (mRefreshFooter != null && (state == RefreshState.None || state.ordinal() >= RefreshState.PullUpToLoad.ordinal())) {
            mRefreshFooter.onStateChanged(this, old, state);
        }
        requestLayout();
    }

    /** Scrolling the content to its end loads more, as the v1 default (auto load more) does. */
    private void autoLoadMoreAtEnd() {
        if (mState == RefreshState.None && !mNoMoreData && mListener != null && mContent != null && mContent.isShown()
                && mContent.canScrollVertically(-1) && !mContent.canScrollVertically(1)) {
            startLoadMore();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (!mDragging && mState == RefreshState.None && mListener != null && Math.abs(dy) > mTouchSlop && mContent != null) {
                    mDragging = dy > 0 ? !mContent.canScrollVertically(-1) : !mNoMoreData && !mContent.canScrollVertically(1);
                    mLastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                return mListener != null;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    onInterceptTouchEvent(ev);
                    return true;
                }
                int headerHeight = height(mRefreshHeader);
                int footerHeight = height(mRefreshFooter);
                // The stub adds half the finger movement and clamps it to twice the header or
                // footer height. On release the view jumps to its new place by relayout. The
                // library uses its own damped drag and animates the header or footer back, so the
                // feel and the limits differ.
                mSpinner += (int) ((ev.getY() - mLastY) / 2);
                mSpinner = Math.max(-2 * footerHeight, Math.min(2 * headerHeight, mSpinner));
                mLastY = ev.getY();
                if (mSpinner > 0) {
                    moveTo(mSpinner >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (mSpinner < 0) {
                    moveTo(-mSpinner >= footerHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mState == RefreshState.ReleaseToRefresh) {
                        startRefresh();
                    } else if (mState == RefreshState.ReleaseToLoad) {
                        startLoadMore();
                    } else {
                        moveTo(RefreshState.None);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private static int height(com.scwang.smartrefresh.layout.api.RefreshInternal internal) {
        return internal == null ? 0 : internal.getView().getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int innerWidth = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight());
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (isContentView(child)) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                contentWidth = Math.max(contentWidth, child.getMeasuredWidth());
                contentHeight = Math.max(contentHeight, child.getMeasuredHeight());
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        setMeasuredDimension(resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int spinner = mState == RefreshState.Refreshing ? height(mRefreshHeader)
                : mState == RefreshState.Loading ? -height(mRefreshFooter) : mSpinner;
        int left = getPaddingLeft();
        int top = getPaddingTop() + spinner;
        int bottom = top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isContentView(child)) {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                bottom = Math.max(bottom, top + child.getMeasuredHeight());
            }
        }
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        }
        if (mRefreshFooter != null) {
            View footer = mRefreshFooter.getView();
            footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
        }
    }

    private boolean isContentView(View child) {
        return (mRefreshHeader == null || child != mRefreshHeader.getView()) && (mRefreshFooter == null || child != mRefreshFooter.getView());
    }
}
