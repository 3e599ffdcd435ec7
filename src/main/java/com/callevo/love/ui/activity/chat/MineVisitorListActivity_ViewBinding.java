/*
 * Fills the four view fields of MineVisitorListActivity by looking up each id in a source view,
 * failing when a view is missing or has the wrong type, and sets them back to null on unbind.
 */
package com.callevo.love.ui.activity.chat;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.callevo.love.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineVisitorListActivity_ViewBinding implements Unbinder {
  private MineVisitorListActivity target;

  public MineVisitorListActivity_ViewBinding(MineVisitorListActivity target) {
    // With only the activity given, its window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public MineVisitorListActivity_ViewBinding(MineVisitorListActivity target, View source) {
    this.target = target;

    target.mLlNoMessage = Utils.findRequiredViewAsType(source, R.id.id_ll_no_message, "field 'mLlNoMessage'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mTabCoupon = Utils.findRequiredViewAsType(source, R.id.id_tab_coupon, "field 'mTabCoupon'", TabLayout.class);
  }

  @Override
  public void unbind() {
    MineVisitorListActivity target = this.target;
    // Unbinding works once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlNoMessage = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mTabCoupon = null;
  }
}
