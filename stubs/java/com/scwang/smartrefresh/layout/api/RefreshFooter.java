// Stand-in for SmartRefreshLayout v1's RefreshFooter (com.scwang.smartrefresh.layout.api).
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {

    /** Shows or clears the "no more data" state; returns true when the footer handles it. */
    boolean setNoMoreData(boolean noMoreData);
}
