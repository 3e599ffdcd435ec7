/*
 * Binds three views of MineDeliverReceivingGiftsActivity by id into its fields: the empty-state
 * LinearLayout, the gift RecyclerView and the SmartRefreshLayout. It looks them up in a given
 * source view or, by default, in the activity window's decor view. Each lookup fails if the id is
 * missing or the view has a different type. unbind nulls those three fields and the held target,
 * and only the first call succeeds.
 */
package com.callevo.love.ui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevo.love.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineDeliverReceivingGiftsActivity_ViewBinding implements Unbinder {
  private MineDeliverReceivingGiftsActivity target;

  public MineDeliverReceivingGiftsActivity_ViewBinding(MineDeliverReceivingGiftsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineDeliverReceivingGiftsActivity_ViewBinding(MineDeliverReceivingGiftsActivity target,
      View source) {
    this.target = target;

    target.mLlNoMessage = Utils.findRequiredViewAsType(source, R.id.id_ll_no_message, "field 'mLlNoMessage'", LinearLayout.class);
    target.mRecyclerViewGifts = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_gifts, "field 'mRecyclerViewGifts'", RecyclerView.class);
    target.mSmartRefreshLayoutGifts = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_gifts, "field 'mSmartRefreshLayoutGifts'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MineDeliverReceivingGiftsActivity target = this.target;
    // A second unbind finds the target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlNoMessage = null;
    target.mRecyclerViewGifts = null;
    target.mSmartRefreshLayoutGifts = null;
  }
}
