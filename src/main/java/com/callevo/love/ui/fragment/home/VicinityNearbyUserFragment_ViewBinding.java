/*
 * Connects VicinityNearbyUserFragment to its layout. The constructor finds the six annotated views
 * by id in source, casts each to its field's type, and puts debounced click listeners on the two
 * positioning buttons that forward to target.onClick. unbind clears those fields and listeners,
 * and calling it a second time throws IllegalStateException.
 */
package com.callevo.love.ui.fragment.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.love.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VicinityNearbyUserFragment_ViewBinding implements Unbinder {
  private VicinityNearbyUserFragment target;

  /**
   * The button views are kept so unbind can remove their listeners.
   */
  private View viewBtnEnablePositioning;

  private View viewBtnEnablePositioningAuthority;

  public VicinityNearbyUserFragment_ViewBinding(VicinityNearbyUserFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when an id is absent or of another type, and names the field
    // in its message.
    target.mRecyclerViewRecommend = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_recommend, "field 'mRecyclerViewRecommend'", RecyclerView.class);
    target.mSmartRefreshLayoutHomePage = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_home_page, "field 'mSmartRefreshLayoutHomePage'", SmartRefreshLayout.class);
    target.mLlHomeSupplyDemand = Utils.findRequiredViewAsType(source, R.id.id_ll_home_recommend, "field 'mLlHomeSupplyDemand'", LinearLayout.class);
    target.mLlNoMessage = Utils.findRequiredViewAsType(source, R.id.id_ll_no_message, "field 'mLlNoMessage'", LinearLayout.class);
    target.mLlEnablePositioning = Utils.findRequiredViewAsType(source, R.id.id_ll_enable_positioning, "field 'mLlEnablePositioning'", LinearLayout.class);
    target.mLlEnablePositioningAuthority = Utils.findRequiredViewAsType(source, R.id.id_ll_enable_positioning_authority, "field 'mLlEnablePositioningAuthority'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.id_btn_enable_positioning, "method 'onClick'");
    viewBtnEnablePositioning = view;
    // DebouncingOnClickListener ignores clicks that come in before the previous one is handled, so
    // rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_btn_enable_positioning_authority, "method 'onClick'");
    viewBtnEnablePositioningAuthority = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    VicinityNearbyUserFragment target = this.target;
    // target also serves as the bound flag: nulling it first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewRecommend = null;
    target.mSmartRefreshLayoutHomePage = null;
    target.mLlHomeSupplyDemand = null;
    target.mLlNoMessage = null;
    target.mLlEnablePositioning = null;
    target.mLlEnablePositioningAuthority = null;

    viewBtnEnablePositioning.setOnClickListener(null);
    viewBtnEnablePositioning = null;
    viewBtnEnablePositioningAuthority.setOnClickListener(null);
    viewBtnEnablePositioningAuthority = null;
  }
}
