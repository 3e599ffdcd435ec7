// Stand-in for the maker's framework library base fragment (hooks, view binding, EventBus registration).
package com.radish.framelibrary.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;
    private View mContentView;
    private Unbinder mUnbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        mContentView = inflater.inflate(initLayout(), container, false);
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        mUnbinder = ViewBinder.bind(this, mContentView);
        if (registerEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initBundle();
        initView();
        initData();
        initListener();
        return mContentView;
    }

    protected abstract int initLayout();

    protected abstract void initBundle();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    /** Return true to receive EventBus events while this fragment exists. */
    protected boolean registerEventBus() {
        return false;
    }

    /** The root view inflated from {@link #initLayout()}. */
    public View getContentView() {
        return mContentView;
    }

    /** The activity hosting this fragment. */
    public Activity getLifecycleActivity() {
        return mActivity != null ? mActivity : getActivity();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The views stay bound: a request answered after the fragment left its screen updates
        // views that are no longer shown.
        super.onDestroy();
    }
}
