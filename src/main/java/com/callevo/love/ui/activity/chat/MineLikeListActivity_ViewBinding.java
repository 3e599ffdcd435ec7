/*
 * Butter Knife binding for MineLikeListActivity. The constructors look up the four annotated views
 * by id and assign them to the activity's fields, and fail if a view with that id is absent or of
 * another type. unbind clears those fields again.
 */
package com.callevo.love.ui.activity.chat;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.callevo.love.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineLikeListActivity_ViewBinding implements Unbinder {
  private MineLikeListActivity target;

  @UiThread
  public MineLikeListActivity_ViewBinding(MineLikeListActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineLikeListActivity_ViewBinding(MineLikeListActivity target, View source) {
    this.target = target;

    target.mLlNoMessage = Utils.findRequiredViewAsType(source, R.id.id_ll_no_message, "field 'mLlNoMessage'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mTabCoupon = Utils.findRequiredViewAsType(source, R.id.id_tab_coupon, "field 'mTabCoupon'", TabLayout.class);
  }

  @Override
  public void unbind() {
    MineLikeListActivity target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlNoMessage = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mTabCoupon = null;
  }
}
