/*
 * Connects EducationCertificationActivity's annotated fields to the views in its layout, and
 * routes clicks on the degree row and the submit button to onClickView. The one-argument
 * constructor looks views up from the window's decor view, so it must run after the content view
 * is set. unbind clears every field and detaches both listeners, and can run only once.
 */
package com.callevo.love.ui.activity.authentica;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.love.R;

public class EducationCertificationActivity_ViewBinding implements Unbinder {
  private EducationCertificationActivity target;

  /**
   * Kept so that unbind can remove this view's click listener after the activity's fields are
   * cleared.
   */
  private View viewEducationCertification;

  private View viewBtnDetermine;

  public EducationCertificationActivity_ViewBinding(EducationCertificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails with the quoted field description if its id isn't found under
   * source.
   */
  public EducationCertificationActivity_ViewBinding(final EducationCertificationActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvEducationCertification = Utils.findRequiredViewAsType(source, R.id.id_tv_education_certification, "field 'mTvEducationCertification'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_ll_education_certification, "field 'mLlEducationCertification' and method 'onClickView'");
    target.mLlEducationCertification = Utils.castView(view, R.id.id_ll_education_certification, "field 'mLlEducationCertification'", LinearLayout.class);
    viewEducationCertification = view;
    // A DebouncingOnClickListener ignores clicks that come in quick succession after the first, so
    // a fast double tap reaches onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.id_tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvReasonsRejection = Utils.findRequiredViewAsType(source, R.id.id_tv_reasons_rejection, "field 'mTvReasonsRejection'", TextView.class);
    target.mLlReasonsRejection = Utils.findRequiredViewAsType(source, R.id.id_ll_reasons_rejection, "field 'mLlReasonsRejection'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.id_btn_determine, "field 'mBtnDetermine' and method 'onClickView'");
    target.mBtnDetermine = Utils.castView(view, R.id.id_btn_determine, "field 'mBtnDetermine'", Button.class);
    viewBtnDetermine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EducationCertificationActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvEducationCertification = null;
    target.mLlEducationCertification = null;
    target.mRecyclerView = null;
    target.mTvStatus = null;
    target.mTvReasonsRejection = null;
    target.mLlReasonsRejection = null;
    target.mBtnDetermine = null;

    // The saved view references let both listeners be detached even though the activity's fields
    // are already null.
    viewEducationCertification.setOnClickListener(null);
    viewEducationCertification = null;
    viewBtnDetermine.setOnClickListener(null);
    viewBtnDetermine = null;
  }
}
