/*
 * Wires AddFriendsActivity to its layout: four required views are looked up by id and written into
 * the activity's fields, and the add button's clicks are routed to onViewClicked through a
 * debouncing listener. unbind clears those fields and detaches the listener, and it may run only
 * once.
 */
package com.callevo.love.ui.activity.homepage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.love.R;

public class AddFriendsActivity_ViewBinding implements Unbinder {
  private AddFriendsActivity target;

  /**
   * Kept only so unbind can remove the listener it set; the activity itself holds no field for
   * this button.
   */
  private View viewBtnAddFriends;

  public AddFriendsActivity_ViewBinding(AddFriendsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddFriendsActivity_ViewBinding(final AddFriendsActivity target, View source) {
    this.target = target;

    View view;
    target.mIvHeadSculpture = Utils.findRequiredViewAsType(source, R.id.id_iv_head_sculpture, "field 'mIvHeadSculpture'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.id_tv_name, "field 'mTvName'", TextView.class);
    target.mEtAuthenticationInformation = Utils.findRequiredViewAsType(source, R.id.id_et_authentication_information, "field 'mEtAuthenticationInformation'", EditText.class);
    target.mEtNotes = Utils.findRequiredViewAsType(source, R.id.id_et_notes, "field 'mEtNotes'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_btn_add_friends, "method 'onViewClicked'");
    viewBtnAddFriends = view;
    // The listener calls onViewClicked with the clicked view; the activity adds its own
    // double-click check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddFriendsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeadSculpture = null;
    target.mTvName = null;
    target.mEtAuthenticationInformation = null;
    target.mEtNotes = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // button.
    viewBtnAddFriends.setOnClickListener(null);
    viewBtnAddFriends = null;
  }
}
