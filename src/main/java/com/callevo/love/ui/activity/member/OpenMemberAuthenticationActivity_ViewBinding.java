/*
 * Binds the @BindView fields of OpenMemberAuthenticationActivity to views found under a root view
 * and sends taps on the pay button and the two payment rows to onViewClicked. The three clickable
 * views are kept in fields so that unbind can detach their listeners after nulling every bound
 * field; a second unbind throws.
 */
package com.callevo.love.ui.activity.member;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.love.R;

public class OpenMemberAuthenticationActivity_ViewBinding implements Unbinder {
  private OpenMemberAuthenticationActivity target;

  /**
   * Held only so unbind can clear this view's listener; weChatView and alipayView serve the same
   * purpose.
   */
  private View paymentBtView;

  private View weChatView;

  private View alipayView;

  public OpenMemberAuthenticationActivity_ViewBinding(OpenMemberAuthenticationActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public OpenMemberAuthenticationActivity_ViewBinding(final OpenMemberAuthenticationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView then checks that it is a Button;
    // the message names both the field and the click method for that error.
    view = Utils.findRequiredView(source, R.id.id_btn_open_member, "field 'mPaymentBt' and method 'onViewClicked'");
    target.mPaymentBt = Utils.castView(view, R.id.id_btn_open_member, "field 'mPaymentBt'", Button.class);
    paymentBtView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has run the reset
    // posted by the last accepted click, and that reset is shared by all such listeners;
    // onViewClicked then picks its case by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // mIbReturn gets no listener here, because the activity sets its own in initTitle.
    target.mIbReturn = Utils.findRequiredViewAsType(source, R.id.id_ib_return, "field 'mIbReturn'", ImageView.class);
    target.mTvTitleMiddle = Utils.findRequiredViewAsType(source, R.id.id_tv_title_middle, "field 'mTvTitleMiddle'", TextView.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.id_tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    target.mTvRealPrice = Utils.findRequiredViewAsType(source, R.id.id_tv_real_price, "field 'mTvRealPrice'", TextView.class);
    target.mTvWeChat = Utils.findRequiredViewAsType(source, R.id.id_tv_we_chat, "field 'mTvWeChat'", TextView.class);
    target.mTvAlipay = Utils.findRequiredViewAsType(source, R.id.id_tv_alipay, "field 'mTvAlipay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_ll_we_chat, "field 'mLlWeChat' and method 'onViewClicked'");
    target.mLlWeChat = Utils.castView(view, R.id.id_ll_we_chat, "field 'mLlWeChat'", LinearLayout.class);
    weChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_alipay, "field 'mLlAlipay' and method 'onViewClicked'");
    target.mLlAlipay = Utils.castView(view, R.id.id_ll_alipay, "field 'mLlAlipay'", LinearLayout.class);
    alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLlPaymentTerms = Utils.findRequiredViewAsType(source, R.id.ll_payment_terms, "field 'mLlPaymentTerms'", LinearLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
  }

  @Override
  public void unbind() {
    OpenMemberAuthenticationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPaymentBt = null;
    target.mIbReturn = null;
    target.mTvTitleMiddle = null;
    target.mTvTotalPrice = null;
    target.mTvRealPrice = null;
    target.mTvWeChat = null;
    target.mTvAlipay = null;
    target.mLlWeChat = null;
    target.mLlAlipay = null;
    target.mLlPaymentTerms = null;
    target.tv1 = null;

    // Listeners are removed through the views kept in these fields, since the target's own fields
    // were already nulled above.
    paymentBtView.setOnClickListener(null);
    paymentBtView = null;
    weChatView.setOnClickListener(null);
    weChatView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
  }
}
