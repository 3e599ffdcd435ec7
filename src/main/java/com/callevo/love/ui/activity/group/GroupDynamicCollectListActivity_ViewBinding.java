/*
 * Connects GroupDynamicCollectListActivity's two view fields to the recycler view and refresh
 * layout found in its layout.
 */
package com.callevo.love.ui.activity.group;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevo.love.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GroupDynamicCollectListActivity_ViewBinding implements Unbinder {
  private GroupDynamicCollectListActivity target;

  public GroupDynamicCollectListActivity_ViewBinding(GroupDynamicCollectListActivity target) {
    // Looks the views up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GroupDynamicCollectListActivity_ViewBinding(GroupDynamicCollectListActivity target,
      View source) {
    this.target = target;

    // Throws if the view is missing or is of the wrong type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GroupDynamicCollectListActivity target = this.target;
    // A second unbind call throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
