// Stand-in for SmartRefreshLayout v1's RefreshInternal (com.scwang.smartrefresh.layout.api): what a header or footer shows.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshInternal {

    View getView();

    /** Resolved colours: background first, then text. */
    void setPrimaryColors(int... colors);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
