/*
 * Binds four required views of the exchange screen's layout into its fields: the empty-state
 * panel, the list, the refresh layout and the tabs. unbind clears them again. The one-argument
 * constructor searches under the window's decor view; a view that is missing or of the wrong type
 * makes the lookup throw, with the field named.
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

public class WeChatAddActivity_ViewBinding implements Unbinder {
  private WeChatAddActivity target;

  public WeChatAddActivity_ViewBinding(WeChatAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WeChatAddActivity_ViewBinding(WeChatAddActivity target, View source) {
    this.target = target;

    target.mLlNoMessage = Utils.findRequiredViewAsType(source, R.id.id_ll_no_message, "field 'mLlNoMessage'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mTabCoupon = Utils.findRequiredViewAsType(source, R.id.id_tab_coupon, "field 'mTabCoupon'", TabLayout.class);
  }

  @Override
  public void unbind() {
    WeChatAddActivity target = this.target;
    // unbind may run only once: target is nulled right after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlNoMessage = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mTabCoupon = null;
  }
}
