/*
 * Connects GroupDynamicModificationActivity to its layout through ButterKnife's Unbinder contract.
 * The text box, the counter and the picture grid are looked up as required views and stored in the
 * activity. The release button gets a debounced listener that calls onViewClicked. unbind nulls
 * those fields and removes the button's listener, and it throws if the binding was already
 * cleared.
 */
package com.callevo.love.ui.activity.group;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.love.R;

public class GroupDynamicModificationActivity_ViewBinding implements Unbinder {
  private GroupDynamicModificationActivity target;

  /**
   * Kept only so unbind can detach the release listener.
   */
  private View mBtnReleaseView;

  public GroupDynamicModificationActivity_ViewBinding(GroupDynamicModificationActivity target) {
    // Uses the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GroupDynamicModificationActivity_ViewBinding(final GroupDynamicModificationActivity target,
      View source) {
    this.target = target;

    View view;
    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.circle_release_content_et, "field 'mContentEt'", EditText.class);
    target.mControlInputTv = Utils.findRequiredViewAsType(source, R.id.id_tv_circle_release_input_num, "field 'mControlInputTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.id_btn_release, "method 'onViewClicked'");
    mBtnReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    GroupDynamicModificationActivity target = this.target;
    // Nulling target before clearing makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentEt = null;
    target.mControlInputTv = null;
    target.recyclerView = null;

    mBtnReleaseView.setOnClickListener(null);
    mBtnReleaseView = null;
  }
}
