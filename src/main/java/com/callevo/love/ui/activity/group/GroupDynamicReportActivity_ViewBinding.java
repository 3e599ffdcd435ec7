/*
 * Binds the report screen's list, text box and submit button to the activity's fields through
 * ButterKnife, and clears them again on unbind. The one-argument constructor searches the window's
 * decor view, so it must run after the layout is set. Each required lookup throws if its view id
 * is missing, and unbind may run only once; a second call throws IllegalStateException.
 */
package com.callevo.love.ui.activity.group;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.love.R;

public class GroupDynamicReportActivity_ViewBinding implements Unbinder {
  private GroupDynamicReportActivity target;

  private View viewIdBtnCommitReport;

  public GroupDynamicReportActivity_ViewBinding(GroupDynamicReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupDynamicReportActivity_ViewBinding(final GroupDynamicReportActivity target, View source) {
    this.target = target;

    View view;
    target.mReportLv = Utils.findRequiredViewAsType(source, R.id.id_list_view_report, "field 'mReportLv'", ListView.class);
    target.mEtReleaseContent = Utils.findRequiredViewAsType(source, R.id.circle_release_content_et, "field 'mEtReleaseContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_btn_commit_report, "method 'onViewClicked'");
    viewIdBtnCommitReport = view;
    // The debouncing listener drops rapid repeat taps before it calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GroupDynamicReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReportLv = null;
    target.mEtReleaseContent = null;

    viewIdBtnCommitReport.setOnClickListener(null);
    viewIdBtnCommitReport = null;
  }
}
