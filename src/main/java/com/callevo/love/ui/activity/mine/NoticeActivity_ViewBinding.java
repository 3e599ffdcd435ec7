/*
 * Wires NoticeActivity's two view fields to their layout views by id, and unbind clears them. The
 * one-argument constructor searches the window's decor view; unbind throws if it is called a
 * second time.
 */
package com.callevo.love.ui.activity.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevo.love.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NoticeActivity_ViewBinding implements Unbinder {
  private NoticeActivity target;

  public NoticeActivity_ViewBinding(NoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoticeActivity_ViewBinding(NoticeActivity target, View source) {
    this.target = target;

    target.mRecyclerNotice = Utils.findRequiredViewAsType(source, R.id.id_recycler_notice, "field 'mRecyclerNotice'", RecyclerView.class);
    target.mSmartRefreshLayoutNotice = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_notice, "field 'mSmartRefreshLayoutNotice'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NoticeActivity target = this.target;
    // The target is cleared on the first unbind, so a repeat call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerNotice = null;
    target.mSmartRefreshLayoutNotice = null;
  }
}
