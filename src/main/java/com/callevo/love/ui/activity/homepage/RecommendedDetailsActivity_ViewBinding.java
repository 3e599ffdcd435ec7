/*
 * Looks up RecommendedDetailsActivity's views by id in a source view and stores each one in the
 * activity's matching field. It also wires thirteen views to the activity's single onClick method
 * through debouncing listeners. Five of those clickable views are also activity fields; the other
 * eight are held only in this object's private view fields, so their listeners can be removed
 * later. The constructor must run before the activity reads its fields. unbind reverses both steps
 * exactly once: it nulls the 39 activity fields, then detaches and forgets all thirteen listeners.
 */
package com.callevo.love.ui.activity.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.love.R;
import com.radish.framelibrary.widget.NewNestedScrollView;

public class RecommendedDetailsActivity_ViewBinding implements Unbinder {
  private RecommendedDetailsActivity target;

  /**
   * Each view… field holds one clickable view so that unbind can remove its listener; for eight of
   * them this is the only reference kept anywhere.
   */
  private View view7f090316;

  private View view7f0902b0;

  private View view7f090298;

  private View view7f0902c5;

  private View view7f0902b9;

  private View view7f090294;

  private View view7f090276;

  private View view7f090275;

  private View view7f0902ad;

  private View view7f0902ae;

  private View view7f0902d6;

  private View view7f0902b5;

  private View view7f0902e0;

  /**
   * The decor view is used as the search root, so the activity's layout must already be set or the
   * required lookups fail.
   */
  public RecommendedDetailsActivity_ViewBinding(RecommendedDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecommendedDetailsActivity_ViewBinding(RecommendedDetailsActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. It holds the untyped lookup, which castView checks when a
    // field needs it, and is then saved into a view… field for unbind.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // description names the field in that error.
    target.mIvHeadPortrait = Utils.findRequiredViewAsType(source, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait'", ImageView.class);
    target.mLlNameAuthentication = Utils.findRequiredViewAsType(source, R.id.id_ll_name_authentication, "field 'mLlNameAuthentication'", LinearLayout.class);
    target.mLlAvatarAuthentication = Utils.findRequiredViewAsType(source, R.id.id_ll_avatar_authentication, "field 'mLlAvatarAuthentication'", LinearLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.id_tv_name, "field 'mTvName'", TextView.class);
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.id_tv_age, "field 'mTvAge'", TextView.class);
    // A view that is both a field and a click target is found once untyped. castView then checks
    // its type for the field, and the description names both uses so a failure says which one
    // broke.
    view = Utils.findRequiredView(source, R.id.id_rl_recommended_collect, "field 'mRlRecommendedCollect' and method 'onClick'");
    target.mRlRecommendedCollect = Utils.castView(view, R.id.id_rl_recommended_collect, "field 'mRlRecommendedCollect'", RelativeLayout.class);
    view7f090316 = view;
    // The listener captures the activity as target and forwards the clicked view itself, so
    // onClick must tell all thirteen sources apart by their ids. DebouncingOnClickListener filters
    // rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.id_tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvMaritalStatus = Utils.findRequiredViewAsType(source, R.id.id_tv_marital_status, "field 'mTvMaritalStatus'", TextView.class);
    target.mTvMarriageProclamation = Utils.findRequiredViewAsType(source, R.id.id_tv_marriage_proclamation, "field 'mTvMarriageProclamation'", TextView.class);
    target.mTvDynamicNumber = Utils.findRequiredViewAsType(source, R.id.id_tv_dynamic_number, "field 'mTvDynamicNumber'", TextView.class);
    // Same field-plus-click pattern; the field name mLlDynamicNumber does not match the id's _more
    // suffix, which is harmless because only the id is looked up.
    view = Utils.findRequiredView(source, R.id.id_ll_dynamic_number_more, "field 'mLlDynamicNumber' and method 'onClick'");
    target.mLlDynamicNumber = Utils.castView(view, R.id.id_ll_dynamic_number_more, "field 'mLlDynamicNumber'", LinearLayout.class);
    view7f0902b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mLlBasicMessage follows the same pattern, stored in view7f090298 for unbind.
    view = Utils.findRequiredView(source, R.id.id_ll_basic_message_more, "field 'mLlBasicMessage' and method 'onClick'");
    target.mLlBasicMessage = Utils.castView(view, R.id.id_ll_basic_message_more, "field 'mLlBasicMessage'", LinearLayout.class);
    view7f090298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPersonalData = Utils.findRequiredViewAsType(source, R.id.id_tv_personal_data, "field 'mTvPersonalData'", TextView.class);
    target.mTvIncome = Utils.findRequiredViewAsType(source, R.id.id_tv_income, "field 'mTvIncome'", TextView.class);
    target.mTvMaritalStatusDetails = Utils.findRequiredViewAsType(source, R.id.id_tv_marital_status_details, "field 'mTvMaritalStatusDetails'", TextView.class);
    target.mTvWorkingLiving = Utils.findRequiredViewAsType(source, R.id.id_tv_working_living, "field 'mTvWorkingLiving'", TextView.class);
    // mLlMatchmakingRequirements is both a field and a click source. The *Others text views after
    // it are display-only.
    view = Utils.findRequiredView(source, R.id.id_ll_matchmaking_requirements_more, "field 'mLlMatchmakingRequirements' and method 'onClick'");
    target.mLlMatchmakingRequirements = Utils.castView(view, R.id.id_ll_matchmaking_requirements_more, "field 'mLlMatchmakingRequirements'", LinearLayout.class);
    view7f0902c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain lookups like these get no listener, so unbind only nulls their fields.
    target.mTvPersonalDataOthers = Utils.findRequiredViewAsType(source, R.id.id_tv_personal_data_others, "field 'mTvPersonalDataOthers'", TextView.class);
    target.mTvIncomeOthers = Utils.findRequiredViewAsType(source, R.id.id_tv_income_others, "field 'mTvIncomeOthers'", TextView.class);
    target.mTvMaritalStatusDetailsOthers = Utils.findRequiredViewAsType(source, R.id.id_tv_marital_status_details_others, "field 'mTvMaritalStatusDetailsOthers'", TextView.class);
    target.mTvDomicileOthers = Utils.findRequiredViewAsType(source, R.id.id_tv_domicile_others, "field 'mTvDomicileOthers'", TextView.class);
    // mTvAlbum is display-only; album clicks are taken by id_ll_album, which is wired further
    // down.
    target.mTvAlbum = Utils.findRequiredViewAsType(source, R.id.id_tv_album, "field 'mTvAlbum'", TextView.class);
    target.mRecyclerViewAlbum = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_album, "field 'mRecyclerViewAlbum'", RecyclerView.class);
    target.mTvNameAuthentication = Utils.findRequiredViewAsType(source, R.id.id_tv_name_authentication, "field 'mTvNameAuthentication'", TextView.class);
    target.mTvEducation = Utils.findRequiredViewAsType(source, R.id.id_tv_education, "field 'mTvEducation'", TextView.class);
    target.mTvOnLine = Utils.findRequiredViewAsType(source, R.id.id_tv_on_line, "field 'mTvOnLine'", TextView.class);
    target.mTvRealEstate = Utils.findRequiredViewAsType(source, R.id.id_tv_real_estate, "field 'mTvRealEstate'", TextView.class);
    target.mTvVehicle = Utils.findRequiredViewAsType(source, R.id.id_tv_vehicle, "field 'mTvVehicle'", TextView.class);
    target.mTvRealDivorce = Utils.findRequiredViewAsType(source, R.id.id_tv_real_divorce, "field 'mTvRealDivorce'", TextView.class);
    target.mTvGift = Utils.findRequiredViewAsType(source, R.id.id_tv_gift, "field 'mTvGift'", TextView.class);
    target.mRecyclerViewGift = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_gift, "field 'mRecyclerViewGift'", RecyclerView.class);
    // mLlGivingGifts is both a field and a click source, like the collect layout. mTvGift and
    // mRecyclerViewGift beside it are display-only.
    view = Utils.findRequiredView(source, R.id.id_ll_giving_gifts_btn, "field 'mLlGivingGifts' and method 'onClick'");
    target.mLlGivingGifts = Utils.castView(view, R.id.id_ll_giving_gifts_btn, "field 'mLlGivingGifts'", LinearLayout.class);
    view7f0902b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvUpgradeDetails = Utils.findRequiredViewAsType(source, R.id.id_tv_upgrade_details, "field 'mTvUpgradeDetails'", TextView.class);
    target.mTvAuthenticationName = Utils.findRequiredViewAsType(source, R.id.id_tv_authentication_name, "field 'mTvAuthenticationName'", TextView.class);
    target.mDetailsFriends = Utils.findRequiredViewAsType(source, R.id.id_details_friends, "field 'mDetailsFriends'", TextView.class);
    target.mTvWechatNumber = Utils.findRequiredViewAsType(source, R.id.id_tv_wechat_number, "field 'mTvWechatNumber'", TextView.class);
    // mIvRecommendedCollect gets no listener; clicks for collecting reach onClick through
    // mRlRecommendedCollect, bound earlier.
    target.mIvRecommendedCollect = Utils.findRequiredViewAsType(source, R.id.id_iv_recommended_collect, "field 'mIvRecommendedCollect'", ImageView.class);
    target.mIvGender = Utils.findRequiredViewAsType(source, R.id.id_iv_gender, "field 'mIvGender'", ImageView.class);
    // The cast is to the library's NewNestedScrollView, so the layout must use that class or
    // binding fails at this line.
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.mNestedScrollView, "field 'mNestedScrollView'", NewNestedScrollView.class);
    // From here on, the clickable views have no activity field. The description names only the
    // method, and the view is kept solely in this object.
    view = Utils.findRequiredView(source, R.id.id_ll_album, "method 'onClick'");
    view7f090294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_details_return, "method 'onClick'");
    view7f090276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // id_iv_details_return and id_iv_details_more are looked up untyped, so their widget class in
    // the layout can change without breaking this binding.
    view = Utils.findRequiredView(source, R.id.id_iv_details_more, "method 'onClick'");
    view7f090275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This clickable layout is separate from mDetailsFriends, which is bound to the
    // id_details_friends TextView and receives no listener.
    view = Utils.findRequiredView(source, R.id.id_ll_details_friend, "method 'onClick'");
    view7f0902ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_details_merely, "method 'onClick'");
    view7f0902ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The clickable layout is id_ll_on_line, not the mTvOnLine text view bound earlier, so onClick
    // receives the layout's id.
    view = Utils.findRequiredView(source, R.id.id_ll_on_line, "method 'onClick'");
    view7f0902d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_exchange, "method 'onClick'");
    view7f0902b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the last of the thirteen listeners. Each view assigned to a view… field in this
    // constructor must be cleared in unbind, because every listener captures the activity.
    view = Utils.findRequiredView(source, R.id.id_ll_privacy, "method 'onClick'");
    view7f0902e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecommendedDetailsActivity target = this.target;
    // this.target serves as the bound flag: a second unbind finds null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference held by this object is dropped first; the local copy is used for the resets
    // below.
    this.target = null;

    // Nulls all 39 view fields so the activity stops referencing the released views; any code that
    // reads them after unbind sees null.
    target.mIvHeadPortrait = null;
    target.mLlNameAuthentication = null;
    target.mLlAvatarAuthentication = null;
    target.mTvName = null;
    target.mTvAge = null;
    target.mRlRecommendedCollect = null;
    target.mTvAddress = null;
    target.mTvMaritalStatus = null;
    target.mTvMarriageProclamation = null;
    target.mTvDynamicNumber = null;
    target.mLlDynamicNumber = null;
    target.mLlBasicMessage = null;
    target.mTvPersonalData = null;
    target.mTvIncome = null;
    target.mTvMaritalStatusDetails = null;
    target.mTvWorkingLiving = null;
    target.mLlMatchmakingRequirements = null;
    target.mTvPersonalDataOthers = null;
    target.mTvIncomeOthers = null;
    target.mTvMaritalStatusDetailsOthers = null;
    target.mTvDomicileOthers = null;
    target.mTvAlbum = null;
    target.mRecyclerViewAlbum = null;
    target.mTvNameAuthentication = null;
    target.mTvEducation = null;
    target.mTvOnLine = null;
    target.mTvRealEstate = null;
    target.mTvVehicle = null;
    target.mTvRealDivorce = null;
    target.mTvGift = null;
    target.mRecyclerViewGift = null;
    target.mLlGivingGifts = null;
    target.mTvUpgradeDetails = null;
    target.mTvAuthenticationName = null;
    target.mDetailsFriends = null;
    target.mTvWechatNumber = null;
    target.mIvRecommendedCollect = null;
    target.mIvGender = null;
    target.mNestedScrollView = null;

    // Each clickable view loses its listener before its reference is dropped. Otherwise a view
    // that outlives this binding would keep the activity reachable through the captured target and
    // still forward clicks to onClick.
    view7f090316.setOnClickListener(null);
    view7f090316 = null;
    view7f0902b0.setOnClickListener(null);
    view7f0902b0 = null;
    view7f090298.setOnClickListener(null);
    view7f090298 = null;
    view7f0902c5.setOnClickListener(null);
    view7f0902c5 = null;
    view7f0902b9.setOnClickListener(null);
    view7f0902b9 = null;
    view7f090294.setOnClickListener(null);
    view7f090294 = null;
    view7f090276.setOnClickListener(null);
    view7f090276 = null;
    view7f090275.setOnClickListener(null);
    view7f090275 = null;
    view7f0902ad.setOnClickListener(null);
    view7f0902ad = null;
    view7f0902ae.setOnClickListener(null);
    view7f0902ae = null;
    view7f0902d6.setOnClickListener(null);
    view7f0902d6 = null;
    view7f0902b5.setOnClickListener(null);
    view7f0902b5 = null;
    view7f0902e0.setOnClickListener(null);
    view7f0902e0 = null;
  }
}
