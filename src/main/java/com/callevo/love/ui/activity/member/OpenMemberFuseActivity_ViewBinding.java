/*
 * Binds the membership purchase screen's header, price and plan lists, coupon area and payment
 * controls to OpenMemberFuseActivity's fields through ButterKnife, and releases them on unbind.
 * Four views, the more icon, the Alipay row, the WeChat row and the open button, each fill a field
 * and also route clicks to onViewClicked(View). That method receives the tapped view, so the
 * activity must tell the four apart by id. The four views are also kept in their own fields so
 * unbind can detach their listeners after the target's fields are nulled.
 */
package com.callevo.love.ui.activity.member;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.love.R;

public class OpenMemberFuseActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null target marks the binding as already cleared.
   */
  private OpenMemberFuseActivity target;

  /**
   * Each clickable view is kept here as well, so its listener can be removed after the target's
   * fields are cleared.
   */
  private View viewIdLlWeChat;

  private View viewIdLlAlipay;

  private View viewIdIvMemberMore;

  private View viewIdBtnOpenMember;

  /**
   * Uses the activity window's decor view as the search root, so it must be called after the
   * content view is set.
   */
  public OpenMemberFuseActivity_ViewBinding(OpenMemberFuseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OpenMemberFuseActivity_ViewBinding(final OpenMemberFuseActivity target, View source) {
    this.target = target;

    View view;
    target.mIbReturn = Utils.findRequiredViewAsType(source, R.id.id_ib_return, "field 'mIbReturn'", ImageView.class);
    target.mTvTitleMiddle = Utils.findRequiredViewAsType(source, R.id.id_tv_title_middle, "field 'mTvTitleMiddle'", TextView.class);
    target.mIvHeadPortrait = Utils.findRequiredViewAsType(source, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.id_tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.id_tv_phone, "field 'mTvPhone'", TextView.class);
    target.mRecyclerViewOrderStyle = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_order_style, "field 'mRecyclerViewOrderStyle'", RecyclerView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.id_tv_remark, "field 'mTvRemark'", TextView.class);
    // findRequiredView followed by castView is used wherever a view is both a field and a click
    // source: the raw view receives the listener, and the cast view is stored in the field.
    view = Utils.findRequiredView(source, R.id.id_iv_member_more, "field 'mIvMemberMore' and method 'onViewClicked'");
    // castView throws IllegalStateException, naming the field, if the view is not an ImageView.
    target.mIvMemberMore = Utils.castView(view, R.id.id_iv_member_more, "field 'mIvMemberMore'", ImageView.class);
    viewIdIvMemberMore = view;
    // The debouncing listener ignores taps that come too soon after the previous one, then
    // forwards the tapped view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerViewCoupon = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_coupon, "field 'mRecyclerViewCoupon'", RecyclerView.class);
    target.mTvCouponPrice = Utils.findRequiredViewAsType(source, R.id.id_tv_coupon_price, "field 'mTvCouponPrice'", TextView.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.id_tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    target.mTvRealPrice = Utils.findRequiredViewAsType(source, R.id.id_tv_real_price, "field 'mTvRealPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_ll_alipay, "field 'mLlAlipay' and method 'onViewClicked'");
    target.mLlAlipay = Utils.castView(view, R.id.id_ll_alipay, "field 'mLlAlipay'", LinearLayout.class);
    viewIdLlAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The WeChat row shares the same handler as the Alipay row; only the view argument tells them
    // apart.
    view = Utils.findRequiredView(source, R.id.id_ll_we_chat, "field 'mLlWeChat' and method 'onViewClicked'");
    target.mLlWeChat = Utils.castView(view, R.id.id_ll_we_chat, "field 'mLlWeChat'", LinearLayout.class);
    viewIdLlWeChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvAlipay = Utils.findRequiredViewAsType(source, R.id.id_tv_alipay, "field 'mTvAlipay'", TextView.class);
    target.mTvWeChat = Utils.findRequiredViewAsType(source, R.id.id_tv_we_chat, "field 'mTvWeChat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_btn_open_member, "field 'mPaymentBt' and method 'onViewClicked'");
    target.mPaymentBt = Utils.castView(view, R.id.id_btn_open_member, "field 'mPaymentBt'", Button.class);
    viewIdBtnOpenMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlCoupon = Utils.findRequiredViewAsType(source, R.id.id_ll_coupon, "field 'mLlCoupon'", LinearLayout.class);
    target.mRlCouponPrice = Utils.findRequiredViewAsType(source, R.id.id_rl_coupon_price, "field 'mRlCouponPrice'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OpenMemberFuseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail fast instead of touching views that were
    // already released.
    this.target = null;

    target.mIbReturn = null;
    target.mTvTitleMiddle = null;
    target.mIvHeadPortrait = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mRecyclerViewOrderStyle = null;
    target.mTvRemark = null;
    target.mIvMemberMore = null;
    target.mRecyclerViewCoupon = null;
    target.mTvCouponPrice = null;
    target.mTvTotalPrice = null;
    target.mTvRealPrice = null;
    target.mLlAlipay = null;
    target.mLlWeChat = null;
    target.mTvAlipay = null;
    target.mTvWeChat = null;
    target.mPaymentBt = null;
    target.mLlCoupon = null;
    target.mRlCouponPrice = null;

    // Removing the listeners means the views no longer hold the activity through the anonymous
    // classes, which capture target.
    viewIdLlWeChat.setOnClickListener(null);
    viewIdLlWeChat = null;
    viewIdLlAlipay.setOnClickListener(null);
    viewIdLlAlipay = null;
    viewIdIvMemberMore.setOnClickListener(null);
    viewIdIvMemberMore = null;
    viewIdBtnOpenMember.setOnClickListener(null);
    viewIdBtnOpenMember = null;
  }
}
