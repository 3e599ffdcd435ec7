/*
 * Looks up the seven text views of MateSelectionActivity by id and assigns them to its fields.
 * findRequiredViewAsType fails when a view is missing or has the wrong type, so the layout must
 * contain all seven ids. unbind nulls the same seven fields.
 */
package com.callevo.love.ui.activity.homepage;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevo.love.R;

public class MateSelectionActivity_ViewBinding implements Unbinder {
  private MateSelectionActivity target;

  public MateSelectionActivity_ViewBinding(MateSelectionActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MateSelectionActivity_ViewBinding(MateSelectionActivity target, View source) {
    this.target = target;

    target.mTvOtherAge = Utils.findRequiredViewAsType(source, R.id.id_tv_other_age, "field 'mTvOtherAge'", TextView.class);
    target.mTvOtherHeight = Utils.findRequiredViewAsType(source, R.id.id_tv_other_height, "field 'mTvOtherHeight'", TextView.class);
    target.mTvOtherAnnualIncome = Utils.findRequiredViewAsType(source, R.id.id_tv_other_annual_income, "field 'mTvOtherAnnualIncome'", TextView.class);
    target.mTvOtherWorkingLife = Utils.findRequiredViewAsType(source, R.id.id_tv_other_working_life, "field 'mTvOtherWorkingLife'", TextView.class);
    target.mTvOtherRegisteredResidence = Utils.findRequiredViewAsType(source, R.id.id_tv_other_registered_residence, "field 'mTvOtherRegisteredResidence'", TextView.class);
    target.mTvOtherMarriageHistory = Utils.findRequiredViewAsType(source, R.id.id_tv_other_marriage_history, "field 'mTvOtherMarriageHistory'", TextView.class);
    target.mTvOtherChildren = Utils.findRequiredViewAsType(source, R.id.id_tv_other_children, "field 'mTvOtherChildren'", TextView.class);
  }

  @Override
  public void unbind() {
    MateSelectionActivity target = this.target;
    // unbind works only once: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOtherAge = null;
    target.mTvOtherHeight = null;
    target.mTvOtherAnnualIncome = null;
    target.mTvOtherWorkingLife = null;
    target.mTvOtherRegisteredResidence = null;
    target.mTvOtherMarriageHistory = null;
    target.mTvOtherChildren = null;
  }
}
