/*
 * Connects the three annotated fields of DynamicListFragment to views found by id in the given
 * layout. It routes clicks on the publish layout to onClick through a debouncing listener, and
 * unbind reverses all of this.
 */
package com.callevo.love.ui.fragment.dynamic;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.love.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DynamicListFragment_ViewBinding implements Unbinder {
  private DynamicListFragment target;

  /**
   * Keeps the publish layout so that unbind can remove its click listener.
   */
  private View view7f0902e2;

  @UiThread
  public DynamicListFragment_ViewBinding(final DynamicListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and its message names the field and the method.
    view = Utils.findRequiredView(source, R.id.ll_publish_dynamic, "field 'mLlPublishDynaminc' and method 'onClick'");
    target.mLlPublishDynaminc = Utils.castView(view, R.id.ll_publish_dynamic, "field 'mLlPublishDynaminc'", LinearLayout.class);
    view7f0902e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicListFragment target = this.target;
    // A second call to unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlPublishDynaminc = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;

    // Detaching the listener stops later clicks from reaching a fragment whose views have been
    // released.
    view7f0902e2.setOnClickListener(null);
    view7f0902e2 = null;
  }
}
