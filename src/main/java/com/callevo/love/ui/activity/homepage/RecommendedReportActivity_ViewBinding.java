/*
 * Connects RecommendedReportActivity to its layout. The constructor fills the three bound view
 * fields and gives the submit and call views debounced listeners that forward to onViewClicked.
 * unbind undoes all of it and may run only once.
 */
package com.callevo.love.ui.activity.homepage;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.love.R;

public class RecommendedReportActivity_ViewBinding implements Unbinder {
  private RecommendedReportActivity target;

  /**
   * Kept so unbind can detach the submit view's listener; view7f0901a6 does the same for the call
   * view.
   */
  private View view7f0901a7;

  private View view7f0901a6;

  public RecommendedReportActivity_ViewBinding(RecommendedReportActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public RecommendedReportActivity_ViewBinding(final RecommendedReportActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails when the id is absent or the view has another type, and the
    // string names the field in that failure.
    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.feedback_content_et, "field 'mContentEt'", EditText.class);
    target.mTvCustomPhone = Utils.findRequiredViewAsType(source, R.id.id_tv_custom_phone, "field 'mTvCustomPhone'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.feedback_commit_bt, "method 'onViewClicked'");
    view7f0901a7 = view;
    // The debouncing listener filters rapid repeat clicks before onViewClicked, on top of the
    // activity's own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_call_ll, "method 'onViewClicked'");
    view7f0901a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecommendedReportActivity target = this.target;
    // Setting target to null marks the binding as used, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentEt = null;
    target.mTvCustomPhone = null;
    target.recyclerView = null;

    view7f0901a7.setOnClickListener(null);
    view7f0901a7 = null;
    view7f0901a6.setOnClickListener(null);
    view7f0901a6 = null;
  }
}
