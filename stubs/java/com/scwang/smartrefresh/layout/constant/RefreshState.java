// Stand-in for SmartRefreshLayout v1's RefreshState (com.scwang.smartrefresh.layout.constant).
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish, PullUpToLoad, ReleaseToLoad, Loading, LoadFinish
}
