/*
 * Generated binding that finds each of the fragment's views by id in the inflated layout and
 * stores it in the matching field. It also connects the add-recommend view's click to the
 * fragment's onClick. unbind clears every field and detaches that listener; a second call throws.
 */
package com.callevo.love.ui.fragment.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.love.R;
import com.callevo.love.view.AutoPollRecyclerView;
import com.radish.framelibrary.banner.BannerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TopRecommendationFragment_ViewBinding implements Unbinder {
  private TopRecommendationFragment target;

  /**
   * Keeps the view that has the click listener so unbind can remove it.
   */
  private View view7f090293;

  /**
   * Each required lookup throws an exception naming the field when the id is missing or the view
   * has another type.
   */
  public TopRecommendationFragment_ViewBinding(final TopRecommendationFragment target, View source) {
    this.target = target;

    View view;
    target.mBannerViewHomePage = Utils.findRequiredViewAsType(source, R.id.id_banner_view_home_page, "field 'mBannerViewHomePage'", BannerView.class);
    target.mLlHomeRecommendMore = Utils.findRequiredViewAsType(source, R.id.id_ll_home_recommend_more, "field 'mLlHomeRecommendMore'", LinearLayout.class);
    target.mRecyclerViewHomeRecommend = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_home_recommend, "field 'mRecyclerViewHomeRecommend'", RecyclerView.class);
    // Looked up as a plain View first because the same view is both stored in a field and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.id_ll_add_recommend, "field 'mLlAddRecommend' and method 'onClick'");
    target.mLlAddRecommend = Utils.castView(view, R.id.id_ll_add_recommend, "field 'mLlAddRecommend'", LinearLayout.class);
    view7f090293 = view;
    // ButterKnife's debouncing listener ignores clicks that arrive in quick succession before
    // calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlHomeRecommend = Utils.findRequiredViewAsType(source, R.id.id_ll_top_home_recommend, "field 'mLlHomeRecommend'", LinearLayout.class);
    target.mRecyclerViewRecommend = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_recommend, "field 'mRecyclerViewRecommend'", RecyclerView.class);
    target.mLlHomeSupplyDemand = Utils.findRequiredViewAsType(source, R.id.id_ll_home_recommend, "field 'mLlHomeSupplyDemand'", LinearLayout.class);
    target.mSmartRefreshLayoutHomePage = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_home_page, "field 'mSmartRefreshLayoutHomePage'", SmartRefreshLayout.class);
    target.mLlHomePage = Utils.findRequiredViewAsType(source, R.id.id_ll_home_page, "field 'mLlHomePage'", LinearLayout.class);
    target.mLlNotices = Utils.findRequiredViewAsType(source, R.id.id_ll_notices, "field 'mLlNotices'", LinearLayout.class);
    target.mRvNotice = Utils.findRequiredViewAsType(source, R.id.id_rv_notice, "field 'mRvNotice'", AutoPollRecyclerView.class);
  }

  @Override
  public void unbind() {
    TopRecommendationFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerViewHomePage = null;
    target.mLlHomeRecommendMore = null;
    target.mRecyclerViewHomeRecommend = null;
    target.mLlAddRecommend = null;
    target.mLlHomeRecommend = null;
    target.mRecyclerViewRecommend = null;
    target.mLlHomeSupplyDemand = null;
    target.mSmartRefreshLayoutHomePage = null;
    target.mLlHomePage = null;
    target.mLlNotices = null;
    target.mRvNotice = null;

    // Removing the listener drops the view's reference to the fragment through the anonymous click
    // handler.
    view7f090293.setOnClickListener(null);
    view7f090293 = null;
  }
}
