/*
 * Connects GroupDynamicReleaseActivity's three @BindView fields and its release button to views
 * found under a root view. Button clicks go through a DebouncingOnClickListener to onViewClicked.
 * unbind clears those fields and the click listener; a second unbind throws IllegalStateException
 * because target is already null.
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

public class GroupDynamicReleaseActivity_ViewBinding implements Unbinder {
  private GroupDynamicReleaseActivity target;

  private View idBtnReleaseView;

  public GroupDynamicReleaseActivity_ViewBinding(GroupDynamicReleaseActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  public GroupDynamicReleaseActivity_ViewBinding(final GroupDynamicReleaseActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception that names the field if the id is missing or
    // the view has a different type.
    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.circle_release_content_et, "field 'mContentEt'", EditText.class);
    target.mControlInputTv = Utils.findRequiredViewAsType(source, R.id.id_tv_circle_release_input_num, "field 'mControlInputTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.id_btn_release, "method 'onViewClicked'");
    idBtnReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupDynamicReleaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentEt = null;
    target.mControlInputTv = null;
    target.recyclerView = null;

    idBtnReleaseView.setOnClickListener(null);
    idBtnReleaseView = null;
  }
}
