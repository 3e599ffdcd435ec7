/*
 * Connects a VicinityListFragment to its layout. The constructor looks up five required views and
 * stores them in the fragment's fields. It also sends clicks on two buttons to the fragment's
 * onClick through debouncing listeners, and keeps those button views so unbind can detach them.
 * unbind is meant to run once, after the constructor, and clears everything the constructor set.
 */
package com.callevo.love.ui.fragment.dynamic;

import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.love.R;

public class VicinityListFragment_ViewBinding implements Unbinder {
  private VicinityListFragment target;

  private View viewIdBtnEnablePositioning;

  private View viewIdBtnEnablePositioningAuthority;

  public VicinityListFragment_ViewBinding(final VicinityListFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails when the id is missing or the view has another type, and the
    // quoted text names the field or method in that failure.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mLlNoMessage = Utils.findRequiredViewAsType(source, R.id.id_ll_no_message, "field 'mLlNoMessage'", LinearLayout.class);
    target.mLlEnablePositioning = Utils.findRequiredViewAsType(source, R.id.id_ll_enable_positioning, "field 'mLlEnablePositioning'", LinearLayout.class);
    target.mLlEnablePositioningAuthority = Utils.findRequiredViewAsType(source, R.id.id_ll_enable_positioning_authority, "field 'mLlEnablePositioningAuthority'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.id_btn_enable_positioning, "method 'onClick'");
    viewIdBtnEnablePositioning = view;
    // Both buttons call the same onClick, which must tell them apart by the view it receives.
    // Debouncing keeps a burst of taps from running it several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_btn_enable_positioning_authority, "method 'onClick'");
    viewIdBtnEnablePositioningAuthority = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VicinityListFragment target = this.target;
    // Because target is cleared first, a second unbind fails here instead of clearing fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mLlNoMessage = null;
    target.mLlEnablePositioning = null;
    target.mLlEnablePositioningAuthority = null;

    // Removing the listeners drops the anonymous classes that reference the fragment, so the
    // button views no longer reach it.
    viewIdBtnEnablePositioning.setOnClickListener(null);
    viewIdBtnEnablePositioning = null;
    viewIdBtnEnablePositioningAuthority.setOnClickListener(null);
    viewIdBtnEnablePositioningAuthority = null;
  }
}
