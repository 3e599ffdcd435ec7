/*
 * Looks up the RecyclerView and SmartRefreshLayout of a UserGroupDynamicActivity by id in a source
 * view and stores them in the activity's fields; unbind later clears them. The one-argument
 * constructor searches the window's decor view, so the activity's content view must already be
 * set, or a required view is missing and the lookup fails.
 */
package com.callevo.love.ui.activity.group;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevo.love.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserGroupDynamicActivity_ViewBinding implements Unbinder {
  private UserGroupDynamicActivity target;

  public UserGroupDynamicActivity_ViewBinding(UserGroupDynamicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserGroupDynamicActivity_ViewBinding(UserGroupDynamicActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    UserGroupDynamicActivity target = this.target;
    // target is nulled on the first unbind, so a second call reaches this check and throws instead
    // of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
