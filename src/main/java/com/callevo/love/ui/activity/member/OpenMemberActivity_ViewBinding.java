/*
 * Wires OpenMemberActivity's two MyListView fields and its customer-service LinearLayout to the
 * views found by id under a root view, and clears those fields again on unbind.
 */
package com.callevo.love.ui.activity.member;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevo.love.R;
import com.radish.framelibrary.widget.MyListView;

public class OpenMemberActivity_ViewBinding implements Unbinder {
  private OpenMemberActivity target;

  /**
   * With no root given, lookup starts at the window's decor view, so the content view must already
   * be set.
   */
  public OpenMemberActivity_ViewBinding(OpenMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OpenMemberActivity_ViewBinding(OpenMemberActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a MyListView, naming
    // the field in the message.
    target.mListViewOpenMember = Utils.findRequiredViewAsType(source, R.id.id_list_view_open_member, "field 'mListViewOpenMember'", MyListView.class);
    target.mListViewOpenMemberFuse = Utils.findRequiredViewAsType(source, R.id.id_list_view_open_member_fuse, "field 'mListViewOpenMemberFuse'", MyListView.class);
    target.mTvMemberCustomerService = Utils.findRequiredViewAsType(source, R.id.id_ll_member_customer_service, "field 'mTvMemberCustomerService'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OpenMemberActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListViewOpenMember = null;
    target.mListViewOpenMemberFuse = null;
    target.mTvMemberCustomerService = null;
  }
}
