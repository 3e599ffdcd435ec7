/*
 * Connects PropertyCertificationActivity to its layout. Each view field is looked up by id and
 * checked for its type. The house-count row and the button get debounced click listeners that
 * forward to onClickView. The one-argument constructor searches the activity's decor view. unbind
 * may run only once: it nulls every bound field and detaches both listeners, and a second call
 * throws IllegalStateException.
 */
package com.callevo.love.ui.activity.authentica;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.love.R;

public class PropertyCertificationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private PropertyCertificationActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View llPropertyCertificationView;
  private View btnDetermineView;

  public PropertyCertificationActivity_ViewBinding(PropertyCertificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PropertyCertificationActivity_ViewBinding(final PropertyCertificationActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvPropertyCertification = Utils.findRequiredViewAsType(source, R.id.id_tv_property_certification, "field 'mTvPropertyCertification'", TextView.class);
    // The row is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.id_ll_property_certification, "field 'mLlPropertyCertification' and method 'onClickView'");
    target.mLlPropertyCertification = Utils.castView(view, R.id.id_ll_property_certification, "field 'mLlPropertyCertification'", LinearLayout.class);
    llPropertyCertificationView = view;
    // The debouncing listener filters rapid repeated taps before forwarding the click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.id_tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvReasonsRejection = Utils.findRequiredViewAsType(source, R.id.id_tv_reasons_rejection, "field 'mTvReasonsRejection'", TextView.class);
    target.mLlReasonsRejection = Utils.findRequiredViewAsType(source, R.id.id_ll_reasons_rejection, "field 'mLlReasonsRejection'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.id_btn_determine, "field 'mBtnDetermine' and method 'onClickView'");
    target.mBtnDetermine = Utils.castView(view, R.id.id_btn_determine, "field 'mBtnDetermine'", Button.class);
    btnDetermineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PropertyCertificationActivity target = this.target;
    // Guards against a double unbind, which would otherwise dereference the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPropertyCertification = null;
    target.mLlPropertyCertification = null;
    target.mRecyclerView = null;
    target.mTvStatus = null;
    target.mTvReasonsRejection = null;
    target.mLlReasonsRejection = null;
    target.mBtnDetermine = null;

    llPropertyCertificationView.setOnClickListener(null);
    llPropertyCertificationView = null;
    btnDetermineView.setOnClickListener(null);
    btnDetermineView = null;
  }
}
