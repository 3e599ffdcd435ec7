/*
 * Wires a PersonalInfoActivity to its inflated layout. The constructor looks up each required view
 * by resource id and stores typed references in the activity's fields. It also attaches a click
 * listener to nineteen views, and every one of them forwards to the activity's single
 * onViewClicked, which has to tell them apart by the view it receives. The clicked views are also
 * kept in this binder's own fields so that unbind can detach their listeners later. The binding
 * has to be built after the layout exists, and unbind may run only once; after it, all twenty-five
 * bound activity fields are null.
 */
package com.callevo.love.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.love.R;
import com.callevo.love.view.ClearWriteEditText;
import com.callevo.love.view.RadiuImageView;

/**
 * Implements Unbinder so that the activity can drop every view reference and click listener
 * through a single call to unbind.
 */
public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value here to detect a second
   * call.
   */
  private PersonalInfoActivity target;

  /**
   * Holds the head portrait image separately from the activity's mIvHeadPortrait field because
   * that view also has a listener, and unbind needs its own reference to remove that listener
   * after the activity field is cleared.
   */
  private View ivHeadPortraitView;
  /**
   * Each of these views has no field on the activity and is kept only so that unbind can detach
   * its click listener.
   */
  private View llHeadPortrait;
  private View llBirthday;
  private View llPhysiognomy;
  private View llRegisteredResidence;
  private View llMarriageTime;
  private View llAnnualIncome;

  private View llOtherAnnualIncome;
  private View llOtherRegisteredResidence;
  private View llMaritalStatus;
  private View llChildren;
  private View llWorkingLife;
  private View llNation;
  private View llOtherAge;
  private View llOtherMarriageHistory;
  private View llHeight;
  private View llOtherHeight;
  private View llOtherWorkingLife;
  private View llOtherChildren;

  /**
   * Convenience form that searches the whole window, so the activity's content view must already
   * be set; otherwise every required lookup below fails.
   */
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Throws at the first id that is absent from source or has an incompatible type, which leaves
   * the activity partly bound with no binder to unbind it.
   */
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    // Scratch holder for the one view that is both assigned to a field and given a listener.
    View view;
    // The description string names both the field and the method, so that a failure message points
    // at both bindings; findRequiredView throws rather than return null.
    view = Utils.findRequiredView(source, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait' and method 'onViewClicked'");
    // castView checks that the found view is a RadiuImageView and fails with the given description
    // if it is not.
    target.mIvHeadPortrait = Utils.castView(view, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait'", RadiuImageView.class);
    ivHeadPortraitView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the main thread
    // re-enables clicks, which stops one fast double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nineteen listeners call the same handler with the clicked view, so onViewClicked
        // must branch on that view's id.
        target.onViewClicked(p0);
      }
    });
    // Looks up and casts in one step; these views only fill activity fields and get no listener
    // here.
    target.mEtMemberName = Utils.findRequiredViewAsType(source, R.id.id_et_member_name, "field 'mEtMemberName'", ClearWriteEditText.class);
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.id_tv_birthday, "field 'mTvBirthday'", TextView.class);
    target.mRbMale = Utils.findRequiredViewAsType(source, R.id.id_rb_male, "field 'mRbMale'", RadioButton.class);
    target.mRbFemale = Utils.findRequiredViewAsType(source, R.id.id_rb_female, "field 'mRbFemale'", RadioButton.class);
    target.mTvPhysiognomy = Utils.findRequiredViewAsType(source, R.id.id_tv_physiognomy, "field 'mTvPhysiognomy'", TextView.class);
    target.mTvAnnualIncome = Utils.findRequiredViewAsType(source, R.id.id_tv_annual_income, "field 'mTvAnnualIncome'", TextView.class);
    target.mTvRegisteredResidence = Utils.findRequiredViewAsType(source, R.id.id_tv_registered_residence, "field 'mTvRegisteredResidence'", TextView.class);
    target.mTvMarriageTime = Utils.findRequiredViewAsType(source, R.id.id_tv_marriage_time, "field 'mTvMarriageTime'", TextView.class);
    target.mTvWorkingLife = Utils.findRequiredViewAsType(source, R.id.id_tv_working_life, "field 'mTvWorkingLife'", TextView.class);
    target.mTvNation = Utils.findRequiredViewAsType(source, R.id.id_tv_nation, "field 'mTvNation'", TextView.class);
    target.mTvChildren = Utils.findRequiredViewAsType(source, R.id.id_tv_children, "field 'mTvChildren'", TextView.class);
    target.mTvMaritalStatus = Utils.findRequiredViewAsType(source, R.id.id_tv_marital_status, "field 'mTvMaritalStatus'", TextView.class);
    target.mEtIndustry = Utils.findRequiredViewAsType(source, R.id.id_et_industry, "field 'mEtIndustry'", EditText.class);
    target.mEtWechatNumber = Utils.findRequiredViewAsType(source, R.id.id_et_wechat_number, "field 'mEtWechatNumber'", EditText.class);
    // The lookup requests an EditText, so the view behind this id must be an EditText or a
    // subclass of it, whatever the field name suggests.
    target.mTvMarriageProclamation = Utils.findRequiredViewAsType(source, R.id.id_tv_marriage_proclamation, "field 'mTvMarriageProclamation'", EditText.class);

    target.mTvOtherAge = Utils.findRequiredViewAsType(source, R.id.id_tv_other_age, "field 'mTvOtherAge'", TextView.class);
    target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.id_tv_height, "field 'mTvHeight'", TextView.class);
    target.mTvOtherHeight = Utils.findRequiredViewAsType(source, R.id.id_tv_other_height, "field 'mTvOtherHeight'", TextView.class);
    target.mTvOtherAnnualIncome = Utils.findRequiredViewAsType(source, R.id.id_tv_other_annual_income, "field 'mTvOtherAnnualIncome'", TextView.class);
    target.mTvOtherWorkingLife = Utils.findRequiredViewAsType(source, R.id.id_tv_other_working_life, "field 'mTvOtherWorkingLife'", TextView.class);
    target.mTvOtherRegisteredResidence = Utils.findRequiredViewAsType(source, R.id.id_tv_other_registered_residence, "field 'mTvOtherRegisteredResidence'", TextView.class);
    target.mTvOtherMarriageHistory = Utils.findRequiredViewAsType(source, R.id.id_tv_other_marriage_history, "field 'mTvOtherMarriageHistory'", TextView.class);
    target.mTvOtherChildren = Utils.findRequiredViewAsType(source, R.id.id_tv_other_children, "field 'mTvOtherChildren'", TextView.class);
    // This view's id does not follow the field name, so a change to the layout must keep this id.
    target.mControlInputTv = Utils.findRequiredViewAsType(source, R.id.id_tv_circle_release_input_num, "field 'mControlInputTv'", TextView.class);


    // The row containers below have no activity field; they are looked up only to receive the
    // shared click handler.
    llHeadPortrait = Utils.findRequiredView(source, R.id.id_ll_head_portrait, "method 'onViewClicked'");
    llHeadPortrait.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    llBirthday = Utils.findRequiredView(source, R.id.id_ll_birthday, "method 'onViewClicked'");
    llBirthday.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    llPhysiognomy = Utils.findRequiredView(source, R.id.id_ll_physiognomy, "method 'onViewClicked'");
    llPhysiognomy.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    llRegisteredResidence = Utils.findRequiredView(source, R.id.id_ll_registered_residence, "method 'onViewClicked'");
    llRegisteredResidence.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    llMarriageTime = Utils.findRequiredView(source, R.id.id_ll_marriage_time, "method 'onViewClicked'");
    llMarriageTime.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    llAnnualIncome = Utils.findRequiredView(source, R.id.id_ll_annual_income, "method 'onViewClicked'");
    llAnnualIncome.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    llOtherAnnualIncome = Utils.findRequiredView(source, R.id.id_ll_other_annual_income, "method 'onViewClicked'");
    llOtherAnnualIncome.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    llOtherRegisteredResidence = Utils.findRequiredView(source, R.id.id_ll_other_registered_residence, "method 'onViewClicked'");
    llOtherRegisteredResidence.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    llMaritalStatus = Utils.findRequiredView(source, R.id.id_ll_marital_status, "method 'onViewClicked'");
    llMaritalStatus.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    llChildren = Utils.findRequiredView(source, R.id.id_ll_children, "method 'onViewClicked'");
    llChildren.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    llWorkingLife = Utils.findRequiredView(source, R.id.id_ll_working_life, "method 'onViewClicked'");
    llWorkingLife.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    llNation = Utils.findRequiredView(source, R.id.id_ll_nation, "method 'onViewClicked'");
    llNation.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // Each listener keeps a reference to target, so these views keep the activity reachable until
    // unbind sets their listeners back to null.
    llOtherAge = Utils.findRequiredView(source, R.id.id_ll_other_age, "method 'onViewClicked'");
    llOtherAge.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    llOtherMarriageHistory = Utils.findRequiredView(source, R.id.id_ll_other_marriage_history, "method 'onViewClicked'");
    llOtherMarriageHistory.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    llHeight = Utils.findRequiredView(source, R.id.id_ll_height, "method 'onViewClicked'");
    llHeight.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    llOtherHeight = Utils.findRequiredView(source, R.id.id_ll_other_height, "method 'onViewClicked'");
    llOtherHeight.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    llOtherWorkingLife = Utils.findRequiredView(source, R.id.id_ll_other_working_life, "method 'onViewClicked'");
    llOtherWorkingLife.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last row bound; a new clickable row needs a field here, a lookup and listener in this
    // constructor, and a matching clear step in unbind.
    llOtherChildren = Utils.findRequiredView(source, R.id.id_ll_other_children, "method 'onViewClicked'");
    llOtherChildren.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

  }

  /**
   * Releases the activity's view references and detaches every listener that this binder attached.
   */
  @Override
  public void unbind() {
    // Copied to a local variable so that the field can be cleared before the activity's fields are
    // reset.
    PersonalInfoActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call fails fast at the check above, even though the rest of
    // the method still runs with the local copy.
    this.target = null;

    // Resets all twenty-five view fields that the constructor assigned, so that the activity no
    // longer holds views once its layout is gone.
    target.mIvHeadPortrait = null;
    target.mEtMemberName = null;
    target.mTvBirthday = null;
    target.mRbMale = null;
    target.mRbFemale = null;
    target.mTvPhysiognomy = null;
    target.mTvAnnualIncome = null;
    target.mTvRegisteredResidence = null;
    target.mTvMarriageTime = null;
    target.mTvWorkingLife = null;
    target.mTvNation = null;
    target.mTvChildren = null;
    target.mTvMaritalStatus = null;
    target.mEtIndustry = null;
    target.mEtWechatNumber = null;
    target.mTvMarriageProclamation = null;

    target.mTvOtherAge = null;
    target.mTvHeight = null;
    target.mTvOtherHeight = null;
    target.mTvOtherAnnualIncome = null;
    target.mTvOtherWorkingLife = null;
    target.mTvOtherRegisteredResidence = null;
    target.mTvOtherMarriageHistory = null;
    target.mTvOtherChildren = null;
    target.mControlInputTv = null;

    // Removing each listener breaks the view-to-activity link held by the anonymous listeners that
    // captured target; only then is the binder's own reference dropped.
    ivHeadPortraitView.setOnClickListener(null);
    ivHeadPortraitView = null;
    llHeadPortrait.setOnClickListener(null);
    llHeadPortrait = null;
    llBirthday.setOnClickListener(null);
    llBirthday = null;
    llPhysiognomy.setOnClickListener(null);
    llPhysiognomy = null;
    llRegisteredResidence.setOnClickListener(null);
    llRegisteredResidence = null;

    llMarriageTime.setOnClickListener(null);
    llMarriageTime = null;
    llAnnualIncome.setOnClickListener(null);
    llAnnualIncome = null;
    llOtherAnnualIncome.setOnClickListener(null);
    llOtherAnnualIncome = null;
    llOtherRegisteredResidence.setOnClickListener(null);
    llOtherRegisteredResidence = null;
    llMaritalStatus.setOnClickListener(null);
    llMaritalStatus = null;
    llChildren.setOnClickListener(null);
    llChildren = null;
    llWorkingLife.setOnClickListener(null);
    llWorkingLife = null;
    llNation.setOnClickListener(null);
    llNation = null;

    llOtherAge.setOnClickListener(null);
    llOtherAge = null;
    llOtherMarriageHistory.setOnClickListener(null);
    llOtherMarriageHistory = null;
    llHeight.setOnClickListener(null);
    llHeight = null;
    llOtherHeight.setOnClickListener(null);
    llOtherHeight = null;
    llOtherWorkingLife.setOnClickListener(null);
    llOtherWorkingLife = null;
    // Together with the lines above, this clears all nineteen listener views, ending with the same
    // row the constructor bound last.
    llOtherChildren.setOnClickListener(null);
    llOtherChildren = null;
  }
}
