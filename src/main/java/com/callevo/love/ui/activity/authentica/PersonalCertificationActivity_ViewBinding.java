/*
 * Links PersonalCertificationActivity's annotated fields to views found under a root view and
 * sends clicks on the button and both ID images to onViewClicked. The constructor looks up each
 * view by id and fails if a required view is missing or has the wrong type. unbind() clears the
 * fields and listeners and may run only once.
 */
package com.callevo.love.ui.activity.authentica;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.love.R;

public class PersonalCertificationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private PersonalCertificationActivity target;

  /**
   * These views are kept so that unbind can remove the click listeners it installed.
   */
  private View mBtnDetermineView;

  private View mIvIdentityFaceView;

  private View mIvIdentityBackView;

  public PersonalCertificationActivity_ViewBinding(PersonalCertificationActivity target) {
    // Uses the window's decor view as the root, so it must be called after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalCertificationActivity_ViewBinding(final PersonalCertificationActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.id_tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvReasonsRejection = Utils.findRequiredViewAsType(source, R.id.id_tv_reasons_rejection, "field 'mTvReasonsRejection'", TextView.class);
    target.mLlReasonsRejection = Utils.findRequiredViewAsType(source, R.id.id_ll_reasons_rejection, "field 'mLlReasonsRejection'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.id_btn_determine, "field 'mBtnDetermine' and method 'onViewClicked'");
    target.mBtnDetermine = Utils.castView(view, R.id.id_btn_determine, "field 'mBtnDetermine'", Button.class);
    mBtnDetermineView = view;
    // The debouncing listener drops a tap that arrives before the previous tap has been handled,
    // then calls onViewClicked with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtMemberName = Utils.findRequiredViewAsType(source, R.id.id_et_member_name, "field 'mEtMemberName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_iv_identity_face, "field 'mIvIdentityFace' and method 'onViewClicked'");
    target.mIvIdentityFace = Utils.castView(view, R.id.id_iv_identity_face, "field 'mIvIdentityFace'", ImageView.class);
    mIvIdentityFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_identity_back, "field 'mIvIdentityBack' and method 'onViewClicked'");
    target.mIvIdentityBack = Utils.castView(view, R.id.id_iv_identity_back, "field 'mIvIdentityBack'", ImageView.class);
    mIvIdentityBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalCertificationActivity target = this.target;
    // A second call throws instead of dereferencing the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStatus = null;
    target.mTvReasonsRejection = null;
    target.mLlReasonsRejection = null;
    target.mBtnDetermine = null;
    target.mEtMemberName = null;
    target.mIvIdentityFace = null;
    target.mIvIdentityBack = null;

    mBtnDetermineView.setOnClickListener(null);
    mBtnDetermineView = null;
    mIvIdentityFaceView.setOnClickListener(null);
    mIvIdentityFaceView = null;
    mIvIdentityBackView.setOnClickListener(null);
    mIvIdentityBackView = null;
  }
}
