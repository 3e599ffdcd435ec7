// Stand-in for SmartRefreshLayout v1's SpinnerStyle (com.scwang.smartrefresh.layout.constant): how a header or footer moves.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /** Moves together with the content. */
    Translate
}
