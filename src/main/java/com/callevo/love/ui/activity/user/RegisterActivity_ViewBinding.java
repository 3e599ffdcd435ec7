/*
 * Binds RegisterActivity's annotated fields to the views in its layout and routes taps on four of
 * them to onViewClicked. The constructor looks up each view by id under the given root and fails
 * if one is missing or has another type. It keeps the clicked views so unbind can detach their
 * listeners. unbind nulls every field and listener, and it may run only once.
 */
package com.callevo.love.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.love.R;
import com.callevo.love.view.ClearWriteEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means the bindings were already released.
   */
  private RegisterActivity target;

  /**
   * These four view fields are kept only so unbind can remove the listeners set in the
   * constructor.
   */
  private View sendCodeTvView;

  private View seePwdIvView;

  private View commitBtView;

  private View loginTvView;

  /**
   * Uses the activity's decor view as the root, so ids are searched in the whole window.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.id_et_phone, "field 'mPhoneEt'", ClearWriteEditText.class);
    // The description string is the text reported when the view is missing, naming both the field
    // and the method bound to it.
    view = Utils.findRequiredView(source, R.id.id_tv_send_code, "field 'mSendCodeTv' and method 'onViewClicked'");
    target.mSendCodeTv = Utils.castView(view, R.id.id_tv_send_code, "field 'mSendCodeTv'", TextView.class);
    sendCodeTvView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, in addition to the
    // activity's own NoDoubleClickUtils guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.id_et_register_code, "field 'mCodeEt'", ClearWriteEditText.class);
    view = Utils.findRequiredView(source, R.id.id_iv_register_password_see, "field 'mSeePwdIv' and method 'onViewClicked'");
    target.mSeePwdIv = Utils.castView(view, R.id.id_iv_register_password_see, "field 'mSeePwdIv'", ImageView.class);
    seePwdIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPswEt = Utils.findRequiredViewAsType(source, R.id.id_et_register_psw, "field 'mPswEt'", ClearWriteEditText.class);
    target.mEtInvitationCode = Utils.findRequiredViewAsType(source, R.id.id_et_invitation_code, "field 'mEtInvitationCode'", ClearWriteEditText.class);
    view = Utils.findRequiredView(source, R.id.id_btn_register_commit, "field 'mCommitBt' and method 'onViewClicked'");
    target.mCommitBt = Utils.castView(view, R.id.id_btn_register_commit, "field 'mCommitBt'", Button.class);
    commitBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCbPermissionSetting = Utils.findRequiredViewAsType(source, R.id.id_cb_permission_setting, "field 'mCbPermissionSetting'", CheckBox.class);
    target.mTvClick = Utils.findRequiredViewAsType(source, R.id.id_tv_click, "field 'mTvClick'", TextView.class);
    // The login link has no field, so only its listener is attached.
    view = Utils.findRequiredView(source, R.id.id_tv_login, "method 'onViewClicked'");
    loginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbind.
    target.mPhoneEt = null;
    target.mSendCodeTv = null;
    target.mCodeEt = null;
    target.mSeePwdIv = null;
    target.mPswEt = null;
    target.mEtInvitationCode = null;
    target.mCommitBt = null;
    target.mCbPermissionSetting = null;
    target.mTvClick = null;

    // Removing the listeners ends the views' references to the target through the anonymous
    // callbacks.
    sendCodeTvView.setOnClickListener(null);
    sendCodeTvView = null;
    seePwdIvView.setOnClickListener(null);
    seePwdIvView = null;
    commitBtView.setOnClickListener(null);
    commitBtView = null;
    loginTvView.setOnClickListener(null);
    loginTvView = null;
  }
}
