/*
 * Wires three views of a GroupDynamicListFragment from its inflated layout into the fragment's
 * fields, and clears them again on unbind. The constructor looks each view up by id and type and
 * fails if one is absent; unbind may run only once.
 */
package com.callevo.love.ui.fragment.group;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevo.love.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GroupDynamicListFragment_ViewBinding implements Unbinder {
  private GroupDynamicListFragment target;

  public GroupDynamicListFragment_ViewBinding(GroupDynamicListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mLlPublishDynamic = Utils.findRequiredViewAsType(source, R.id.id_ll_publish_dynamic, "field 'mLlPublishDynamic'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GroupDynamicListFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mLlPublishDynamic = null;
  }
}
