/*
 * Binds the share screen's views to the fields of ShareActivity and routes clicks on five of its
 * text views to the activity's single onViewClicked handler. The constructor looks up every view
 * under a root view, stores it on the target and keeps the five clickable ones in its own fields.
 * unbind must run at most once: it nulls the target's view fields and detaches those listeners so
 * the views and the activity stop referencing each other.
 */
package com.callevo.love.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.callevo.love.view.AutoPollRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.love.R;

public class ShareActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how a second unbind call is
   * detected.
   */
  private ShareActivity target;

  /**
   * The five clickable views are kept here only so unbind can remove their listeners.
   */
  private View viewShareQqTv;

  private View viewShareQzoneTv;

  private View viewShareWxTv;

  private View viewShareWxcircleTv;

  private View viewShareHintTv;

  /**
   * Uses the window's decor view as the lookup root, so every id must exist somewhere in the
   * activity's whole view tree.
   */
  public ShareActivity_ViewBinding(ShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description string becomes part of
    // that error message.
    view = Utils.findRequiredView(source, R.id.share_hint_tv, "field 'mHintTv' and method 'onViewClicked'");
    target.mHintTv = Utils.castView(view, R.id.share_hint_tv, "field 'mHintTv'", TextView.class);
    viewShareHintTv = view;
    // Every clickable view passes itself to the same onViewClicked, so the activity has to tell
    // them apart by view id; the debouncing listener filters rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mZXingIv = Utils.findRequiredViewAsType(source, R.id.share_zxing_iv, "field 'mZXingIv'", ImageView.class);
    target.mZXingLl = Utils.findRequiredViewAsType(source, R.id.share_zxing_ll, "field 'mZXingLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.share_qq_tv, "field 'mQQTv' and method 'onViewClicked'");
    target.mQQTv = Utils.castView(view, R.id.share_qq_tv, "field 'mQQTv'", TextView.class);
    viewShareQqTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qzone_tv, "field 'mQZoneTv' and method 'onViewClicked'");
    target.mQZoneTv = Utils.castView(view, R.id.share_qzone_tv, "field 'mQZoneTv'", TextView.class);
    viewShareQzoneTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wx_tv, "field 'mWxTv' and method 'onViewClicked'");
    target.mWxTv = Utils.castView(view, R.id.share_wx_tv, "field 'mWxTv'", TextView.class);
    viewShareWxTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wxcircle_tv, "field 'mWxCircleTv' and method 'onViewClicked'");
    target.mWxCircleTv = Utils.castView(view, R.id.share_wxcircle_tv, "field 'mWxCircleTv'", TextView.class);
    viewShareWxcircleTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views are bound without a click listener, so unbind only nulls their fields.
    target.mRecyclerViewOldExpressNews = Utils.findRequiredViewAsType(source, R.id.id_tv_old_express_news, "field 'mRecyclerViewOldExpressNews'", AutoPollRecyclerView.class);
    target.mRlOld = Utils.findRequiredViewAsType(source, R.id.id_rl_old, "field 'mRlOld'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated call hits the exception above instead of
    // dereferencing nulled views.
    this.target = null;

    target.mHintTv = null;
    target.mZXingIv = null;
    target.mZXingLl = null;
    target.mQQTv = null;
    target.mQZoneTv = null;
    target.mWxTv = null;
    target.mWxCircleTv = null;
    target.mRecyclerViewOldExpressNews = null;
    target.mRlOld = null;

    // Removing each listener drops the anonymous class's reference to the activity, which would
    // otherwise outlive unbind.
    viewShareQqTv.setOnClickListener(null);
    viewShareQqTv = null;
    viewShareQzoneTv.setOnClickListener(null);
    viewShareQzoneTv = null;
    viewShareWxTv.setOnClickListener(null);
    viewShareWxTv = null;
    viewShareWxcircleTv.setOnClickListener(null);
    viewShareWxcircleTv = null;
    viewShareHintTv.setOnClickListener(null);
    viewShareHintTv = null;
  }
}
