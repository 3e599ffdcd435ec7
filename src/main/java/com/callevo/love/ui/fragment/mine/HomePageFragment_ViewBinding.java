/*
 * Wires HomePageFragment's four view fields to the views in its layout and sends clicks on the
 * search view to the fragment's onClick. The constructor looks each view up by id and checks its
 * type, throwing if one is missing or of another type. unbind clears the fields, detaches the
 * click listener and refuses a second call.
 */
package com.callevo.love.ui.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.callevo.love.R;

public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment target;

  /**
   * Kept so that unbind can remove the click listener set on this view.
   */
  private View mLlHomeSearchView;

  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    target.mTabHomePage = Utils.findRequiredViewAsType(source, R.id.id_tab_home_page, "field 'mTabHomePage'", TabLayout.class);
    View view;
    // The search view is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.id_ll_home_search, "field 'mLlHomeSearch' and method 'onClick'");
    target.mLlHomeSearch = Utils.castView(view, R.id.id_ll_home_search, "field 'mLlHomeSearch'", ImageView.class);
    mLlHomeSearchView = view;
    // Butterknife's debouncing listener drops a click that arrives right after one it has just
    // passed on, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mVpFragment = Utils.findRequiredViewAsType(source, R.id.id_vp_fragment, "field 'mVpFragment'", ViewPager.class);
    target.mLlHomePage = Utils.findRequiredViewAsType(source, R.id.id_ll_home_page, "field 'mLlHomePage'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabHomePage = null;
    target.mLlHomeSearch = null;
    target.mVpFragment = null;
    target.mLlHomePage = null;

    // Removing the listener drops the view's hold on target through the anonymous class.
    mLlHomeSearchView.setOnClickListener(null);
    mLlHomeSearchView = null;
  }
}
