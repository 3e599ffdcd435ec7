/*
 * Looks up the empty-state LinearLayout, the gift RecyclerView and the SmartRefreshLayout by id
 * and stores them in MineReceivingGiftsActivity's fields. The lookup uses the window's decor view
 * unless a source view is passed. It fails when an id is absent or has the wrong view type. unbind
 * drops the target and nulls the fields, and it may run only once.
 */
package com.callevo.love.ui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevo.love.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineReceivingGiftsActivity_ViewBinding implements Unbinder {
  private MineReceivingGiftsActivity target;

  public MineReceivingGiftsActivity_ViewBinding(MineReceivingGiftsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineReceivingGiftsActivity_ViewBinding(MineReceivingGiftsActivity target, View source) {
    this.target = target;

    target.mLlNoMessage = Utils.findRequiredViewAsType(source, R.id.id_ll_no_message, "field 'mLlNoMessage'", LinearLayout.class);
    target.mRecyclerViewGifts = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_gifts, "field 'mRecyclerViewGifts'", RecyclerView.class);
    target.mSmartRefreshLayoutGifts = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_gifts, "field 'mSmartRefreshLayoutGifts'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MineReceivingGiftsActivity target = this.target;
    // A repeated unbind throws here because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlNoMessage = null;
    target.mRecyclerViewGifts = null;
    target.mSmartRefreshLayoutGifts = null;
  }
}
