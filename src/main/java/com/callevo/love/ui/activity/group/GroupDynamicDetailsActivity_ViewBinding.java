/*
 * Connects GroupDynamicDetailsActivity to its layout through ButterKnife's Unbinder contract. The
 * constructor looks up each required view in the source tree and casts it into the matching
 * activity field. It attaches debounced click listeners to the delete row, the collect row and the
 * search text, and all three call target.onViewClicked. Those three clicked views are also kept
 * here so unbind can detach their listeners. unbind nulls the activity's fields and the stored
 * views, and may run only once per binding.
 */
package com.callevo.love.ui.activity.group;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.love.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GroupDynamicDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private GroupDynamicDetailsActivity target;

  /**
   * Held only so unbind can remove this view's click listener; the same holds for the two fields
   * below.
   */
  private View mLlDeleteView;

  private View mLlCollectView;

  private View mTvSearchView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set or
   * the required lookups fail.
   */
  public GroupDynamicDetailsActivity_ViewBinding(GroupDynamicDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupDynamicDetailsActivity_ViewBinding(final GroupDynamicDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mIvHeadPortrait = Utils.findRequiredViewAsType(source, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.id_tv_name, "field 'mTvName'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.id_tv_address, "field 'mTvAddress'", TextView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.id_et_search, "field 'mEtSearch'", EditText.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.id_tv_content, "field 'mTvContent'", TextView.class);
    target.mRecyclerViewPicture = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_picture, "field 'mRecyclerViewPicture'", RecyclerView.class);
    target.mTvReleaseTime = Utils.findRequiredViewAsType(source, R.id.id_tv_release_time, "field 'mTvReleaseTime'", TextView.class);
    // The delete row is both a field and a click source, so it is looked up once as a plain View,
    // then cast for the field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.id_ll_delete, "field 'mLlDelete' and method 'onViewClicked'");
    target.mLlDelete = Utils.castView(view, R.id.id_ll_delete, "field 'mLlDelete'", LinearLayout.class);
    mLlDeleteView = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one; the clicked view is passed
    // on, so one activity handler serves delete, collect and search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mIvCollect = Utils.findRequiredViewAsType(source, R.id.id_iv_collect, "field 'mIvCollect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.id_ll_collect, "field 'mLlCollect' and method 'onViewClicked'");
    target.mLlCollect = Utils.castView(view, R.id.id_ll_collect, "field 'mLlCollect'", LinearLayout.class);
    mLlCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvCommentNum = Utils.findRequiredViewAsType(source, R.id.id_tv_comment_num, "field 'mTvCommentNum'", TextView.class);
    target.mLlComment = Utils.findRequiredViewAsType(source, R.id.id_ll_comment, "field 'mLlComment'", LinearLayout.class);
    target.mRecyclerViewComment = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_comment, "field 'mRecyclerViewComment'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_comment, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mControlInputTv = Utils.findRequiredViewAsType(source, R.id.id_tv_circle_release_input_num, "field 'mControlInputTv'", TextView.class);
    // The search text is bound only for clicks; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.id_tv_search, "method 'onViewClicked'");
    mTvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    GroupDynamicDetailsActivity target = this.target;
    // Copying target and then nulling it makes a second unbind call throw instead of touching the
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeadPortrait = null;
    target.mTvName = null;
    target.mTvAddress = null;
    target.mEtSearch = null;
    target.mTvContent = null;
    target.mRecyclerViewPicture = null;
    target.mTvReleaseTime = null;
    target.mLlDelete = null;
    target.mIvCollect = null;
    target.mLlCollect = null;
    target.mTvCommentNum = null;
    target.mLlComment = null;
    target.mRecyclerViewComment = null;
    target.mSmartRefreshLayout = null;
    target.mControlInputTv = null;

    // Removing the listeners drops the references these views hold, through the anonymous classes,
    // to the activity.
    mLlDeleteView.setOnClickListener(null);
    mLlDeleteView = null;
    mLlCollectView.setOnClickListener(null);
    mLlCollectView = null;
    mTvSearchView.setOnClickListener(null);
    mTvSearchView = null;
  }
}
