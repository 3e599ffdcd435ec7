/*
 * Runs the normal linear layout pass but catches an IndexOutOfBoundsException thrown inside it,
 * logs it with its stack trace and returns, so the app keeps running; other exceptions still
 * propagate.
 */
package com.callevo.love.view;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 数据刷新时 RecyclerView 偶发的 IndexOutOfBoundsException（Inconsistency detected）在布局时吞掉
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("WrapContentLinearLayoutManager", "onLayoutChildren", e);
        }
    }
}
