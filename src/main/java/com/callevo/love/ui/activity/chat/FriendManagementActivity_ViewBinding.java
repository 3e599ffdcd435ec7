/*
 * Binds the contact layout field to its view by id, with the window's decor view as the default
 * root, and nulls it on unbind. A second unbind throws IllegalStateException because the target
 * reference has already been cleared.
 */
package com.callevo.love.ui.activity.chat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevo.love.R;
import com.tencent.qcloud.tuikit.tuicontact.classicui.widget.ContactLayout;

public class FriendManagementActivity_ViewBinding implements Unbinder {
  private FriendManagementActivity target;

  /**
   * Uses the whole window as the search root.
   */
  public FriendManagementActivity_ViewBinding(FriendManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FriendManagementActivity_ViewBinding(FriendManagementActivity target, View source) {
    this.target = target;

    target.mContactLayout = Utils.findRequiredViewAsType(source, R.id.contact_layout, "field 'mContactLayout'", ContactLayout.class);
  }

  @Override
  public void unbind() {
    FriendManagementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContactLayout = null;
  }
}
