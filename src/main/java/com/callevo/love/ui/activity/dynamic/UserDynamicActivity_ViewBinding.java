/*
 * Assigns UserDynamicActivity's list and refresh-layout fields from views found under the
 * activity's decor view or a given root, and fails if either id is missing or has the wrong type.
 * Unbind clears both fields and may run only once.
 */
package com.callevo.love.ui.activity.dynamic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevo.love.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserDynamicActivity_ViewBinding implements Unbinder {
  private UserDynamicActivity target;

  public UserDynamicActivity_ViewBinding(UserDynamicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserDynamicActivity_ViewBinding(UserDynamicActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    UserDynamicActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
