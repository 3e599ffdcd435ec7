/*
 * Wires OpenMemberToppingActivity's views with Butterknife. The constructor looks up each required
 * view in source by id, casts it and stores it in the matching activity field, and unbind later
 * clears those same fields. Three of the views also get a debouncing click listener that forwards
 * to the activity's onViewClicked: the open-member button, the Alipay row and the WeChat row. That
 * single handler tells them apart by the clicked view. The binding keeps these three views in its
 * own fields so unbind can detach their listeners. Construct it once after the layout is set, and
 * unbind it once.
 */
package com.callevo.love.ui.activity.member;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.love.R;

public class OpenMemberToppingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is nulled by the first unbind, which is how a second call is detected.
   */
  private OpenMemberToppingActivity target;

  /**
   * Kept so unbind can still remove the listener after the activity's own field for this view has
   * been nulled.
   */
  private View viewIdBtnOpenMember;

  private View viewIdLlAlipay;

  private View viewIdLlWeChat;

  public OpenMemberToppingActivity_ViewBinding(OpenMemberToppingActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public OpenMemberToppingActivity_ViewBinding(final OpenMemberToppingActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerViewOrderStyle = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_order_style, "field 'mRecyclerViewOrderStyle'", RecyclerView.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.id_tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    target.mTvRealPrice = Utils.findRequiredViewAsType(source, R.id.id_tv_real_price, "field 'mTvRealPrice'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.id_tv_remark, "field 'mTvRemark'", TextView.class);
    // The description names both the field and the click method, so a lookup failure message
    // points at both uses of this id.
    view = Utils.findRequiredView(source, R.id.id_btn_open_member, "field 'mPaymentBt' and method 'onViewClicked'");
    target.mPaymentBt = Utils.castView(view, R.id.id_btn_open_member, "field 'mPaymentBt'", Button.class);
    viewIdBtnOpenMember = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap on pay reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIbReturn = Utils.findRequiredViewAsType(source, R.id.id_ib_return, "field 'mIbReturn'", ImageView.class);
    target.mTvTitleMiddle = Utils.findRequiredViewAsType(source, R.id.id_tv_title_middle, "field 'mTvTitleMiddle'", TextView.class);
    target.mIvHeadPortrait = Utils.findRequiredViewAsType(source, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.id_tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.id_tv_phone, "field 'mTvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_ll_alipay, "field 'mLlAlipay' and method 'onViewClicked'");
    target.mLlAlipay = Utils.castView(view, R.id.id_ll_alipay, "field 'mLlAlipay'", LinearLayout.class);
    viewIdLlAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvAlipay = Utils.findRequiredViewAsType(source, R.id.id_tv_alipay, "field 'mTvAlipay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_ll_we_chat, "field 'mLlWeChat' and method 'onViewClicked'");
    target.mLlWeChat = Utils.castView(view, R.id.id_ll_we_chat, "field 'mLlWeChat'", LinearLayout.class);
    viewIdLlWeChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvWeChat = Utils.findRequiredViewAsType(source, R.id.id_tv_we_chat, "field 'mTvWeChat'", TextView.class);
  }

  @Override
  public void unbind() {
    OpenMemberToppingActivity target = this.target;
    // A second unbind fails loudly instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewOrderStyle = null;
    target.mTvTotalPrice = null;
    target.mTvRealPrice = null;
    target.mTvRemark = null;
    target.mPaymentBt = null;
    target.mIbReturn = null;
    target.mTvTitleMiddle = null;
    target.mIvHeadPortrait = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mLlAlipay = null;
    target.mTvAlipay = null;
    target.mLlWeChat = null;
    target.mTvWeChat = null;

    // Listeners are removed through the kept views because the activity's fields were nulled just
    // above.
    viewIdBtnOpenMember.setOnClickListener(null);
    viewIdBtnOpenMember = null;
    viewIdLlAlipay.setOnClickListener(null);
    viewIdLlAlipay = null;
    viewIdLlWeChat.setOnClickListener(null);
    viewIdLlWeChat = null;
  }
}
