/*
 * Binds the activity's RecyclerView and SmartRefreshLayout fields by view id, and clears them
 * again on unbind; the one-argument constructor looks both up from the window's decor view.
 */
package com.callevo.love.ui.activity.dynamic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevo.love.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DynamicCollectListActivity_ViewBinding implements Unbinder {
  private DynamicCollectListActivity target;

  public DynamicCollectListActivity_ViewBinding(DynamicCollectListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DynamicCollectListActivity_ViewBinding(DynamicCollectListActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type; the message names the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DynamicCollectListActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
