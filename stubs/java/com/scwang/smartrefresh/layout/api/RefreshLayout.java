// Stand-in for SmartRefreshLayout v1's RefreshLayout (com.scwang.smartrefresh.layout.api).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Colours (resource ids) for the header and footer: background first, then text. */
    RefreshLayout setPrimaryColorsId(int... primaryColorIds);
}
