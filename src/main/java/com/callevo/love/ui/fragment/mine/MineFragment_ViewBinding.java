/*
 * Connects a MineFragment to its inflated layout with ButterKnife. The constructor looks up each
 * view by id and stores sixteen of them in the fragment's fields. It also gives twenty-two views a
 * debounced click listener that forwards to target.onViewClicked. Six views get both a field and a
 * listener, ten get only a field, and sixteen get only a listener. Each clickable view is also
 * kept in a private field here so unbind can detach its listener. unbind undoes the constructor
 * once: it nulls the fragment's fields, detaches every listener and drops the references.
 */
package com.callevo.love.ui.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.love.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private MineFragment target;

  /**
   * Each view field below holds a clickable view only so unbind can clear its listener. Six of
   * them point at the same view as a fragment field, and the rest have no other reference here.
   */
  private View viewFragmentMyFeedbackRl;

  private View viewIdRlMySet;

  private View viewIdLlMineDynamicCollect;

  private View viewIdLlMineDynamic;

  private View viewIdLlMineReceivingGifts;

  private View viewIdLlMineDeliverGiftsReceived;

  private View viewIdRlMineData;

  private View viewIdTvMePhone;

  private View viewIdTvUsernAme;

  private View viewIdLlMineNameAuthentication;

  private View viewIdLlMineAuthenticationInformation;

  private View viewIdLlLikeNumber;

  private View viewIdLlVisitorNumber;

  private View viewIdLlMineAlbum;

  private View viewIdLlMyCustomerService;

  private View viewIdTvMyCustomSetLoginout;

  private View viewIdTvMineIntroduction;

  private View viewIdRlMineCoupon;

  private View viewIdRlMineShare;

  private View viewIdRlMineGift;

  private View viewIdRlMineOrder;

  private View viewIdLlClose;

  /**
   * source is the root searched for every id. Each lookup throws if its id is absent, so the
   * layout must contain all of these ids. Otherwise construction fails, and the quoted field or
   * method description appears in the message.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn. Each block copies it into its own field before the
    // next lookup overwrites it.
    View view;
    // A view with a field but no listener is found and cast in one call.
    target.mIvHeadPortrait = Utils.findRequiredViewAsType(source, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait'", ImageView.class);
    target.mTvMineData = Utils.findRequiredViewAsType(source, R.id.id_tv_mine_data, "field 'mTvMineData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_tv_me_phone, "field 'mPhoneTv' and method 'onViewClicked'");
    // A view needing both a field and a listener is found untyped first, then cast. The same
    // object then backs the fragment field, the binder field and the listener.
    target.mPhoneTv = Utils.castView(view, R.id.id_tv_me_phone, "field 'mPhoneTv'", TextView.class);
    viewIdTvMePhone = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all these listeners
    // and re-enables it after the current click is handled. A second tap on any bound view before
    // then is dropped, so quick double taps reach onViewClicked once. Every view shares that one
    // handler, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_usern_ame, "field 'mTvUsernAme' and method 'onViewClicked'");
    target.mTvUsernAme = Utils.castView(view, R.id.id_tv_usern_ame, "field 'mTvUsernAme'", TextView.class);
    viewIdTvUsernAme = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These five views, and the two counters bound further down, are display-only. The fragment
    // gets a reference, but no click is wired.
    target.mGradenameTv = Utils.findRequiredViewAsType(source, R.id.fragment_me_gradename_tv, "field 'mGradenameTv'", TextView.class);
    target.mEndTv = Utils.findRequiredViewAsType(source, R.id.fragment_me_endtime_tv, "field 'mEndTv'", TextView.class);
    target.mStartTv = Utils.findRequiredViewAsType(source, R.id.fragment_me_starttime_tv, "field 'mStartTv'", TextView.class);
    target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.fragment_me_version_tv, "field 'mVersionTv'", TextView.class);
    target.mTvMineDynamicNumber = Utils.findRequiredViewAsType(source, R.id.id_tv_mine_dynamic_number, "field 'mTvMineDynamicNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_tv_mine_introduction, "field 'mIntroductionTv' and method 'onViewClicked'");
    target.mIntroductionTv = Utils.castView(view, R.id.id_tv_mine_introduction, "field 'mIntroductionTv'", TextView.class);
    viewIdTvMineIntroduction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvMineVisitorNumber = Utils.findRequiredViewAsType(source, R.id.id_tv_visitor_number, "field 'mTvMineVisitorNumber'", TextView.class);
    target.mTvMineLikeNumber = Utils.findRequiredViewAsType(source, R.id.id_tv_like_number, "field 'mTvMineLikeNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_tv_my_custom_set_loginout, "field 'mTvLoginOut' and method 'onViewClicked'");
    target.mTvLoginOut = Utils.castView(view, R.id.id_tv_my_custom_set_loginout, "field 'mTvLoginOut'", TextView.class);
    viewIdTvMyCustomSetLoginout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mLlOpen gets no listener, unlike mLlClose just below.
    target.mLlOpen = Utils.findRequiredViewAsType(source, R.id.id_ll_open, "field 'mLlOpen'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.id_ll_close, "field 'mLlClose' and method 'onViewClicked'");
    target.mLlClose = Utils.castView(view, R.id.id_ll_close, "field 'mLlClose'", LinearLayout.class);
    viewIdLlClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_mine_dynamic, "field 'mLlMineDynamic' and method 'onViewClicked'");
    target.mLlMineDynamic = Utils.castView(view, R.id.id_ll_mine_dynamic, "field 'mLlMineDynamic'", LinearLayout.class);
    viewIdLlMineDynamic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, each view has only a click handler and no fragment field. Its description
    // names just the method, so a missing id reports which click binding failed.
    view = Utils.findRequiredView(source, R.id.fragment_my_feedback_rl, "method 'onViewClicked'");
    viewFragmentMyFeedbackRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_my_set, "method 'onViewClicked'");
    viewIdRlMySet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_mine_dynamic_collect, "method 'onViewClicked'");
    viewIdLlMineDynamicCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_mine_receiving_gifts, "method 'onViewClicked'");
    viewIdLlMineReceivingGifts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_mine_deliver_gifts_received, "method 'onViewClicked'");
    viewIdLlMineDeliverGiftsReceived = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_mine_data, "method 'onViewClicked'");
    viewIdRlMineData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_mine_name_authentication, "method 'onViewClicked'");
    viewIdLlMineNameAuthentication = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_mine_authentication_information, "method 'onViewClicked'");
    viewIdLlMineAuthenticationInformation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_like_number, "method 'onViewClicked'");
    viewIdLlLikeNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_visitor_number, "method 'onViewClicked'");
    viewIdLlVisitorNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_mine_album, "method 'onViewClicked'");
    viewIdLlMineAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_my_customer_service, "method 'onViewClicked'");
    viewIdLlMyCustomerService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_mine_coupon, "method 'onViewClicked'");
    viewIdRlMineCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_mine_share, "method 'onViewClicked'");
    viewIdRlMineShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_mine_gift, "method 'onViewClicked'");
    viewIdRlMineGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Adding a clickable view means adding a binder field, a lookup block like this one and the
    // matching two lines in unbind.
    view = Utils.findRequiredView(source, R.id.id_rl_mine_order, "method 'onViewClicked'");
    viewIdRlMineOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the binder's own reference can be cleared before the fragment's fields
    // are.
    MineFragment target = this.target;
    // A second call finds target already null and throws rather than touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the sixteen fragment fields assigned in the constructor. The fragment must
    // not read them after unbind.
    target.mIvHeadPortrait = null;
    target.mTvMineData = null;
    target.mPhoneTv = null;
    target.mTvUsernAme = null;
    target.mGradenameTv = null;
    target.mEndTv = null;
    target.mStartTv = null;
    target.mVersionTv = null;
    target.mTvMineDynamicNumber = null;
    target.mIntroductionTv = null;
    target.mTvMineVisitorNumber = null;
    target.mTvMineLikeNumber = null;
    target.mTvLoginOut = null;
    target.mLlOpen = null;
    target.mLlClose = null;
    target.mLlMineDynamic = null;

    // Each anonymous listener captures target. Detaching it stops a view from calling
    // onViewClicked after unbind and from keeping the fragment reachable.
    viewFragmentMyFeedbackRl.setOnClickListener(null);
    viewFragmentMyFeedbackRl = null;
    viewIdRlMySet.setOnClickListener(null);
    viewIdRlMySet = null;
    viewIdLlMineDynamicCollect.setOnClickListener(null);
    viewIdLlMineDynamicCollect = null;
    viewIdLlMineDynamic.setOnClickListener(null);
    viewIdLlMineDynamic = null;
    viewIdLlMineReceivingGifts.setOnClickListener(null);
    viewIdLlMineReceivingGifts = null;
    viewIdLlMineDeliverGiftsReceived.setOnClickListener(null);
    viewIdLlMineDeliverGiftsReceived = null;
    viewIdRlMineData.setOnClickListener(null);
    viewIdRlMineData = null;
    viewIdTvMePhone.setOnClickListener(null);
    viewIdTvMePhone = null;
    viewIdTvUsernAme.setOnClickListener(null);
    viewIdTvUsernAme = null;
    viewIdLlMineNameAuthentication.setOnClickListener(null);
    viewIdLlMineNameAuthentication = null;
    viewIdLlMineAuthenticationInformation.setOnClickListener(null);
    viewIdLlMineAuthenticationInformation = null;
    viewIdLlLikeNumber.setOnClickListener(null);
    viewIdLlLikeNumber = null;
    viewIdLlVisitorNumber.setOnClickListener(null);
    viewIdLlVisitorNumber = null;
    viewIdLlMineAlbum.setOnClickListener(null);
    viewIdLlMineAlbum = null;
    viewIdLlMyCustomerService.setOnClickListener(null);
    viewIdLlMyCustomerService = null;
    viewIdTvMyCustomSetLoginout.setOnClickListener(null);
    viewIdTvMyCustomSetLoginout = null;
    viewIdTvMineIntroduction.setOnClickListener(null);
    viewIdTvMineIntroduction = null;
    viewIdRlMineCoupon.setOnClickListener(null);
    viewIdRlMineCoupon = null;
    viewIdRlMineShare.setOnClickListener(null);
    viewIdRlMineShare = null;
    viewIdRlMineGift.setOnClickListener(null);
    viewIdRlMineGift = null;
    viewIdRlMineOrder.setOnClickListener(null);
    viewIdRlMineOrder = null;
    // The order of these pairs does not matter. What matters is that every listener set in the
    // constructor is cleared here.
    viewIdLlClose.setOnClickListener(null);
    viewIdLlClose = null;
  }
}
