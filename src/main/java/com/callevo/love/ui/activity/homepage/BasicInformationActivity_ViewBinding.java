/*
 * Connects a BasicInformationActivity to its layout: sixteen required views, fifteen text views
 * and the WeChat row container, are found by id in a source view and written into the activity's
 * fields. The activity fills them from its intent data once they are bound. unbind sets every one
 * back to null so the activity no longer holds its views, and it may be called only once.
 */
package com.callevo.love.ui.activity.homepage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevo.love.R;

public class BasicInformationActivity_ViewBinding implements Unbinder {
  private BasicInformationActivity target;

  /**
   * Uses the window's decor view as the search root, so the content view must already be inflated,
   * or a required view cannot be found.
   */
  public BasicInformationActivity_ViewBinding(BasicInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup names the field it fills, and findRequiredViewAsType checks the view's type, so a
   * missing id or a view of the wrong class fails here during binding rather than later in
   * initView.
   */
  public BasicInformationActivity_ViewBinding(BasicInformationActivity target, View source) {
    this.target = target;

    target.mTvMemberName = Utils.findRequiredViewAsType(source, R.id.id_tv_member_name, "field 'mTvMemberName'", TextView.class);
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.id_tv_birthday, "field 'mTvBirthday'", TextView.class);
    target.mTvGender = Utils.findRequiredViewAsType(source, R.id.id_tv_gender, "field 'mTvGender'", TextView.class);
    target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.id_tv_height, "field 'mTvHeight'", TextView.class);
    target.mTvPhysiognomy = Utils.findRequiredViewAsType(source, R.id.id_tv_physiognomy, "field 'mTvPhysiognomy'", TextView.class);
    target.mTvRegisteredResidence = Utils.findRequiredViewAsType(source, R.id.id_tv_registered_residence, "field 'mTvRegisteredResidence'", TextView.class);
    target.mTvMarriageTime = Utils.findRequiredViewAsType(source, R.id.id_tv_marriage_time, "field 'mTvMarriageTime'", TextView.class);
    target.mTvWorkingLife = Utils.findRequiredViewAsType(source, R.id.id_tv_working_life, "field 'mTvWorkingLife'", TextView.class);
    target.mTvNation = Utils.findRequiredViewAsType(source, R.id.id_tv_nation, "field 'mTvNation'", TextView.class);
    target.mTvAnnualIncome = Utils.findRequiredViewAsType(source, R.id.id_tv_annual_income, "field 'mTvAnnualIncome'", TextView.class);
    target.mTvChildren = Utils.findRequiredViewAsType(source, R.id.id_tv_children, "field 'mTvChildren'", TextView.class);
    target.mTvMaritalStatus = Utils.findRequiredViewAsType(source, R.id.id_tv_marital_status, "field 'mTvMaritalStatus'", TextView.class);
    target.mTvIndustry = Utils.findRequiredViewAsType(source, R.id.id_tv_industry, "field 'mTvIndustry'", TextView.class);
    target.mTvWechatNumber = Utils.findRequiredViewAsType(source, R.id.id_tv_wechat_number, "field 'mTvWechatNumber'", TextView.class);
    target.mTvMarriageProclamation = Utils.findRequiredViewAsType(source, R.id.id_tv_marriage_proclamation, "field 'mTvMarriageProclamation'", TextView.class);
    target.mLlWechatNumber = Utils.findRequiredViewAsType(source, R.id.id_ll_wechat_number, "field 'mLlWechatNumber'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // target is nulled before the fields are cleared, so a second call finds it null and throws
    // instead of running again.
    BasicInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same sixteen fields set in the constructor; a view field added to the activity
    // needs a line both there and here.
    target.mTvMemberName = null;
    target.mTvBirthday = null;
    target.mTvGender = null;
    target.mTvHeight = null;
    target.mTvPhysiognomy = null;
    target.mTvRegisteredResidence = null;
    target.mTvMarriageTime = null;
    target.mTvWorkingLife = null;
    target.mTvNation = null;
    target.mTvAnnualIncome = null;
    target.mTvChildren = null;
    target.mTvMaritalStatus = null;
    target.mTvIndustry = null;
    target.mTvWechatNumber = null;
    target.mTvMarriageProclamation = null;
    target.mLlWechatNumber = null;
  }
}
