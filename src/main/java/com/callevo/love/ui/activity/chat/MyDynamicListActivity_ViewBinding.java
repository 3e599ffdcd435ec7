/*
 * Binds three required views of the activity's layout into its fields and clears them again on
 * unbind. The one-argument constructor searches under the window's decor view; a view that is
 * missing or of another type makes the lookup throw, naming the field in the message.
 */
package com.callevo.love.ui.activity.chat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.callevo.love.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyDynamicListActivity_ViewBinding implements Unbinder {
  private MyDynamicListActivity target;

  public MyDynamicListActivity_ViewBinding(MyDynamicListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyDynamicListActivity_ViewBinding(MyDynamicListActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    MyDynamicListActivity target = this.target;
    // unbind may run only once: target is nulled right after this check, so a second call throws
    // instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mTabLayout = null;
  }
}
