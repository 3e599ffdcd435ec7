/*
 * Wires the five views an ActivePersonFragment uses from its inflated layout into its fields, and
 * clears them on unbind. Each lookup is by id and type and fails when a view is absent, so the
 * layout must hold all five ids. unbind may run only once.
 */
package com.callevo.love.ui.fragment.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevo.love.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActivePersonFragment_ViewBinding implements Unbinder {
  private ActivePersonFragment target;

  /**
   * Each call fills one field on its own, and the first missing id throws before the remaining
   * fields are set.
   */
  public ActivePersonFragment_ViewBinding(ActivePersonFragment target, View source) {
    this.target = target;

    target.mRecyclerViewRecommend = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_recommend, "field 'mRecyclerViewRecommend'", RecyclerView.class);
    target.mSmartRefreshLayoutHomePage = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_home_page, "field 'mSmartRefreshLayoutHomePage'", SmartRefreshLayout.class);
    target.mLlHomeSupplyDemand = Utils.findRequiredViewAsType(source, R.id.id_ll_home_recommend, "field 'mLlHomeSupplyDemand'", LinearLayout.class);
    target.mLlNoMessage = Utils.findRequiredViewAsType(source, R.id.id_ll_no_message, "field 'mLlNoMessage'", LinearLayout.class);
    target.mLlEnablePositioning = Utils.findRequiredViewAsType(source, R.id.id_ll_enable_positioning, "field 'mLlEnablePositioning'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ActivePersonFragment target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewRecommend = null;
    target.mSmartRefreshLayoutHomePage = null;
    target.mLlHomeSupplyDemand = null;
    target.mLlNoMessage = null;
    target.mLlEnablePositioning = null;
  }
}
