/*
 * Connects the authentication screen to its layout: it looks up the four status labels and the
 * four clickable rows, and it routes each row's click to onClickView. unbind reverses this by
 * clearing the fields and listeners, and it can succeed only once.
 */
package com.callevo.love.ui.activity.authentica;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.love.R;

public class AuthenticationInformationActivity_ViewBinding implements Unbinder {
  private AuthenticationInformationActivity target;

  /**
   * These four fields keep the clickable rows so unbind can remove their listeners later.
   */
  private View view2131296945;

  private View view2131296995;

  private View view2131296996;

  private View view2131297001;

  /**
   * Uses the window's decor view as the search root, so it must run after the content view has
   * been set, or the lookups below fail.
   */
  public AuthenticationInformationActivity_ViewBinding(AuthenticationInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthenticationInformationActivity_ViewBinding(final AuthenticationInformationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not a TextView, so a layout without
    // these ids fails at bind time rather than later.
    target.mTvEducation = Utils.findRequiredViewAsType(source, R.id.id_tv_education, "field 'mTvEducation'", TextView.class);
    target.mTvRealEstate = Utils.findRequiredViewAsType(source, R.id.id_tv_real_estate, "field 'mTvRealEstate'", TextView.class);
    target.mTvVehicle = Utils.findRequiredViewAsType(source, R.id.id_tv_vehicle, "field 'mTvVehicle'", TextView.class);
    target.mTvRealDivorce = Utils.findRequiredViewAsType(source, R.id.id_tv_real_divorce, "field 'mTvRealDivorce'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_ll_education, "method 'onClickView'");
    view2131296945 = view;
    // The debouncing listener ignores a second click that arrives before its reset is posted back
    // to the main thread, so a fast double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_real_estate, "method 'onClickView'");
    view2131296996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_vehicle, "method 'onClickView'");
    view2131297001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_real_divorce, "method 'onClickView'");
    view2131296995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AuthenticationInformationActivity target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the label fields lets the activity drop its references to the view tree.
    target.mTvEducation = null;
    target.mTvRealEstate = null;
    target.mTvVehicle = null;
    target.mTvRealDivorce = null;

    // Removing each listener drops the anonymous classes that hold target, so the rows no longer
    // keep the activity reachable.
    view2131296945.setOnClickListener(null);
    view2131296945 = null;
    view2131296996.setOnClickListener(null);
    view2131296996 = null;
    view2131297001.setOnClickListener(null);
    view2131297001 = null;
    view2131296995.setOnClickListener(null);
    view2131296995 = null;
  }
}
