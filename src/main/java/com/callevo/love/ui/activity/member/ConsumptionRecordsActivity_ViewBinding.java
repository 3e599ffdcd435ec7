/*
 * Butter Knife binding for ConsumptionRecordsActivity: the constructor fills the activity's
 * recycler view and refresh layout fields from the view tree, and unbind nulls those fields again.
 */
package com.callevo.love.ui.activity.member;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevo.love.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ConsumptionRecordsActivity_ViewBinding implements Unbinder {
    private ConsumptionRecordsActivity target;

    public ConsumptionRecordsActivity_ViewBinding(ConsumptionRecordsActivity target) {
        // With no source view given, the window's decor view is the root searched for both ids.
        this(target, target.getWindow().getDecorView());
    }

    public ConsumptionRecordsActivity_ViewBinding(ConsumptionRecordsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name appears in that message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ConsumptionRecordsActivity target = this.target;
        // Clearing target makes a second unbind throw rather than pass silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;
    }
}
