/*
 * Binds the fragment's recycler view and refresh layout from the inflated view by id, and clears
 * both fields again on unbind.
 */
package com.callevo.love.ui.fragment.dynamic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevo.love.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LikeListFragment_ViewBinding implements Unbinder {

    private LikeListFragment target;

    /**
     * Each lookup fails with the named field in its message if the id is missing or the view has
     * another type.
     */
    public LikeListFragment_ViewBinding(LikeListFragment target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view, "field 'mRecyclerView'",
                RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout, "field 'mSmartRefreshLayout'",
                SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        LikeListFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;
    }

}
