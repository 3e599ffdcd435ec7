/*
 * Looks up the views of the dynamic details screen in a given root view, stores them in the
 * activity's package-visible fields, and sends clicks on four views to the activity's single
 * onViewClicked handler through debounced listeners. The constructor does all the binding at once,
 * and unbind reverses it by clearing the activity's fields and removing those four listeners. The
 * four clickable views are held in this object's own fields because unbind still needs them after
 * the activity's references are cleared, and the search view has no activity field at all. The
 * activity must not use these fields before binding, and unbind may run only once.
 */
package com.callevo.love.ui.activity.dynamic;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.love.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Description: <动态详情ViewBinding><br>
 */
public class DynamicDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets this to null, which also marks the binding as used up.
     */
    private DynamicDetailsActivity target;

    /**
     * Views that were given click listeners, kept so that unbind can remove those listeners.
     */
    private View mHeadPortraitView;
    private View mDeleteView;
    private View mCollectView;
    private View mSearchView;

    public DynamicDetailsActivity_ViewBinding(DynamicDetailsActivity target) {
        // With no root given, the window's decor view is used, so ids are searched across the
        // whole window.
        this(target, target.getWindow().getDecorView());
    }

    public DynamicDetailsActivity_ViewBinding(final DynamicDetailsActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws when the id is missing from the layout instead of returning
        // null. Its message names the field and the method that needed the view.
        view = Utils.findRequiredView(source, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait' and method 'onViewClicked'");
        target.mIvHeadPortrait = Utils.castView(view, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait'", ImageView.class);
        mHeadPortraitView = view;
        // Each listener forwards the clicked view, so one handler serves the head portrait,
        // delete, collect and search views and can tell them apart by the view it receives. The
        // debouncing base class drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.id_tv_name, "field 'mTvName'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.id_tv_address, "field 'mTvAddress'", TextView.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.id_et_search, "field 'mEtSearch'", EditText.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.id_tv_content, "field 'mTvContent'", TextView.class);
        target.mRecyclerViewPicture = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_picture, "field 'mRecyclerViewPicture'", RecyclerView.class);
        target.mTvReleaseTime = Utils.findRequiredViewAsType(source, R.id.id_tv_release_time, "field 'mTvReleaseTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.id_ll_delete, "field 'mLlDelete' and method 'onViewClicked'");
        target.mLlDelete = Utils.castView(view, R.id.id_ll_delete, "field 'mLlDelete'", LinearLayout.class);
        mDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvCollect = Utils.findRequiredViewAsType(source, R.id.id_iv_collect, "field 'mIvCollect'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.id_ll_collect, "field 'mLlCollect' and method 'onViewClicked'");
        target.mLlCollect = Utils.castView(view, R.id.id_ll_collect, "field 'mLlCollect'", LinearLayout.class);
        mCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvCommentNum = Utils.findRequiredViewAsType(source, R.id.id_tv_comment_num, "field 'mTvCommentNum'", TextView.class);
        target.mLlComment = Utils.findRequiredViewAsType(source, R.id.id_ll_comment, "field 'mLlComment'", LinearLayout.class);
        target.mRecyclerViewComment = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_comment, "field 'mRecyclerViewComment'", RecyclerView.class);

        target.mControlInputTv = Utils.findRequiredViewAsType(source, R.id.id_tv_circle_release_input_num, "field 'mControlInputTv'", TextView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_comment, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);

        // The search button is bound only for clicks, because the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.id_tv_search, "method 'onViewClicked'");
        mSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DynamicDetailsActivity target = this.target;
        // A second call finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvHeadPortrait = null;
        target.mTvName = null;
        target.mTvAddress = null;
        target.mEtSearch = null;
        target.mTvContent = null;
        target.mRecyclerViewPicture = null;
        target.mTvReleaseTime = null;
        target.mLlDelete = null;
        target.mIvCollect = null;
        target.mLlCollect = null;
        target.mTvCommentNum = null;
        target.mLlComment = null;
        target.mRecyclerViewComment = null;

        target.mControlInputTv = null;
        target.mSmartRefreshLayout = null;
        // Removing the listeners means the views no longer hold the anonymous listeners, which
        // reference the activity.
        mHeadPortraitView.setOnClickListener(null);
        mHeadPortraitView = null;
        mDeleteView.setOnClickListener(null);
        mDeleteView = null;
        mCollectView.setOnClickListener(null);
        mCollectView = null;
        mSearchView.setOnClickListener(null);
        mSearchView = null;
    }
}
