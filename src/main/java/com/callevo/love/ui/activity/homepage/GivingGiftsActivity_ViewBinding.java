/*
 * Binds the three list-page views of GivingGiftsActivity by id and sends clicks on
 * id_ll_publish_dynamic to onClickView through a DebouncingOnClickListener. The one-argument
 * constructor binds against the activity's window decor view, so the content view must already be
 * set. unbind clears the same fields and the click listener and may run only once.
 */
package com.callevo.love.ui.activity.homepage;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.love.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GivingGiftsActivity_ViewBinding implements Unbinder {
  private GivingGiftsActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view it was attached to.
   */
  private View view7f0902e2;

  public GivingGiftsActivity_ViewBinding(GivingGiftsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GivingGiftsActivity_ViewBinding(final GivingGiftsActivity target, View source) {
    this.target = target;

    View view;
    target.mLlNoMessage = Utils.findRequiredViewAsType(source, R.id.id_ll_no_message, "field 'mLlNoMessage'", LinearLayout.class);
    target.mRecyclerViewGifts = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_gifts, "field 'mRecyclerViewGifts'", RecyclerView.class);
    target.mSmartRefreshLayoutGifts = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_gifts, "field 'mSmartRefreshLayoutGifts'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.id_ll_publish_dynamic, "method 'onClickView'");
    view7f0902e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    GivingGiftsActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlNoMessage = null;
    target.mRecyclerViewGifts = null;
    target.mSmartRefreshLayoutGifts = null;

    view7f0902e2.setOnClickListener(null);
    view7f0902e2 = null;
  }
}
