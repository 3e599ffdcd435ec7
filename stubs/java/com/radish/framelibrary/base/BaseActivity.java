// Stand-in for the maker's framework library base activity (hooks, view binding, EventBus registration).
package com.radish.framelibrary.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.radish.framelibrary.utils.AppManager;
import com.radish.framelibrary.utils.ActivityCollector;

import org.greenrobot.eventbus.EventBus;

import butterknife.Unbinder;

public abstract class BaseActivity extends AppCompatActivity {

    protected Activity mActivity;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        AppManager.getAppManager().addActivity(this);
        ActivityCollector.addActivity(this);
        initLayoutBefore();
        setContentView(initLayout());
        mUnbinder = ViewBinder.bind(this, getWindow().getDecorView());
        if (registerEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initBundle();
        initView();
        initTitle();
        initData();
        initListener();
    }

    /** Runs before the content view is set. */
    protected void initLayoutBefore() {
    }

    protected abstract int initLayout();

    protected abstract void initBundle();

    protected abstract void initView();

    protected abstract void initTitle();

    protected abstract void initData();

    protected abstract void initListener();

    /** Return true to receive EventBus events while this screen exists. */
    protected boolean registerEventBus() {
        return false;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        AppManager.getAppManager().removeActivity(this);
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }
}
