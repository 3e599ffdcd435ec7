/*
 * Connects NewPeopleFragment's five view fields to views found by id in the inflated layout, and
 * releases them on unbind. Each field is filled through Utils.findRequiredViewAsType, which fails
 * when a required id is absent or has another type, so the layout must provide all five. unbind
 * sets the fields to null and drops the target reference.
 */
package com.callevo.love.ui.fragment.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevo.love.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewPeopleFragment_ViewBinding implements Unbinder {
  private NewPeopleFragment target;

  public NewPeopleFragment_ViewBinding(NewPeopleFragment target, View source) {
    this.target = target;

    target.mRecyclerViewRecommend = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_recommend, "field 'mRecyclerViewRecommend'", RecyclerView.class);
    target.mSmartRefreshLayoutHomePage = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_home_page, "field 'mSmartRefreshLayoutHomePage'", SmartRefreshLayout.class);
    target.mLlHomeSupplyDemand = Utils.findRequiredViewAsType(source, R.id.id_ll_home_recommend, "field 'mLlHomeSupplyDemand'", LinearLayout.class);
    target.mLlNoMessage = Utils.findRequiredViewAsType(source, R.id.id_ll_no_message, "field 'mLlNoMessage'", LinearLayout.class);
    target.mLlEnablePositioning = Utils.findRequiredViewAsType(source, R.id.id_ll_enable_positioning, "field 'mLlEnablePositioning'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewPeopleFragment target = this.target;
    // A repeated unbind throws because the target reference was already dropped by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewRecommend = null;
    target.mSmartRefreshLayoutHomePage = null;
    target.mLlHomeSupplyDemand = null;
    target.mLlNoMessage = null;
    target.mLlEnablePositioning = null;
  }
}
