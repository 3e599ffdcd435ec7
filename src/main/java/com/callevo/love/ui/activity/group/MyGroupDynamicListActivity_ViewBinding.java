/*
 * Finds the recycler view, smart refresh layout and tab layout of a MyGroupDynamicListActivity by
 * id and stores them in its fields, then nulls those fields again in unbind. The one-argument
 * constructor searches from the activity window's decor view. A view that is missing or has the
 * wrong type makes findRequiredViewAsType throw.
 */
package com.callevo.love.ui.activity.group;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.callevo.love.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyGroupDynamicListActivity_ViewBinding implements Unbinder {
    private MyGroupDynamicListActivity target;

    public MyGroupDynamicListActivity_ViewBinding(MyGroupDynamicListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyGroupDynamicListActivity_ViewBinding(MyGroupDynamicListActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        MyGroupDynamicListActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
        this.target = null;

        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;
        target.mTabLayout = null;
    }
}
