/*
 * Binds GroupDetailsActivity's annotated fields to views found by id under a source view. Taps on
 * the join and publish bars reach the activity's onClick through debouncing listeners. The
 * constructor binds everything at once, and unbind reverses it and may run only once.
 */
package com.callevo.love.ui.activity.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.callevo.love.R;
import com.radish.framelibrary.widget.StickyScrollView;

public class GroupDetailsActivity_ViewBinding implements Unbinder {
  private GroupDetailsActivity target;
  /**
   * Kept so unbind can detach the click listeners from the join and publish views.
   */
  private View view7f0902c0;
  private View view7f0902e2;

  @UiThread
  public GroupDetailsActivity_ViewBinding(GroupDetailsActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDetailsActivity_ViewBinding(final GroupDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type.
    target.mBgGroup = Utils.findRequiredViewAsType(source, R.id.mBgGroup, "field 'mBgGroup'", ImageView.class);
    target.mIvHandImg = Utils.findRequiredViewAsType(source, R.id.mIvHandImg, "field 'mIvHandImg'", ImageView.class);
    target.mTvMessageUserName = Utils.findRequiredViewAsType(source, R.id.mTvMessageUserName, "field 'mTvMessageUserName'", TextView.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.mTvMessage, "field 'mTvMessage'", TextView.class);
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.mBtnBack, "field 'mBtnBack'", ImageView.class);
    target.mLlBack = Utils.findRequiredViewAsType(source, R.id.mLlBack, "field 'mLlBack'", RelativeLayout.class);
    target.mTvHorn = Utils.findRequiredViewAsType(source, R.id.mTvHorn, "field 'mTvHorn'", TextView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.mNestedScrollView, "field 'mNestedScrollView'", StickyScrollView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    // Found as a plain View first, so one reference serves both the field cast and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.id_ll_join_group, "field 'mLlJoinGroup' and method 'onClick'");
    target.mLlJoinGroup = Utils.castView(view, R.id.id_ll_join_group, "field 'mLlJoinGroup'", LinearLayout.class);
    view7f0902c0 = view;
    // DebouncingOnClickListener suppresses a burst of rapid taps, so onClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_publish_dynamic, "field 'mLlPublishDynamic' and method 'onClick'");
    target.mLlPublishDynamic = Utils.castView(view, R.id.id_ll_publish_dynamic, "field 'mLlPublishDynamic'", LinearLayout.class);
    view7f0902e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDetailsActivity target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbinding.
    target.mBgGroup = null;
    target.mIvHandImg = null;
    target.mTvMessageUserName = null;
    target.mTvMessage = null;
    target.mBtnBack = null;
    target.mLlBack = null;
    target.mTvHorn = null;
    target.mNestedScrollView = null;
    target.mTabLayout = null;
    target.mLlJoinGroup = null;
    target.mLlPublishDynamic = null;

    // Clearing the listeners stops the views from reaching the activity through the anonymous
    // listener classes.
    view7f0902c0.setOnClickListener(null);
    view7f0902c0 = null;
    view7f0902e2.setOnClickListener(null);
    view7f0902e2 = null;
  }
}
