/*
 * Account settings screen with two rows: change password and cancel account. Both rows route
 * through onViewClicked, which the binding class wires up. Each row opens its screen only after
 * CheckLoginDialog.againJudgeLogin allows it, and each row passes that call its own prompt text.
 */
package com.callevo.love.ui.activity.setup;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.callevo.love.R;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.utlis.CheckLoginDialog;
import com.callevo.love.view.TitleBuilderView;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.UiManager;

public class AccountPrivacyActivity extends MyBaseActivity implements View.OnClickListener {
    @Override
    protected int initLayout() {
        return R.layout.activity_account_privacy;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back_return).setMiddleTitleText("账号设置").setLeftTextOrImageListener(this);
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Called by the binding class's click listeners; it dispatches on the id of the tapped row.
     */
    @OnClick({R.id.fragment_my_change_psw_rl, R.id.fragment_cancellation_terms_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fragment_my_change_psw_rl:
                // ChangePaswordActivity starts only when the login check returns true.
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再修改密码。")) {
                    startActivity(new Intent(mActivity, ChangePaswordActivity.class));
                }
                break;
            case R.id.fragment_cancellation_terms_rl:
                // The cancellation row has an extra guard: when NoDoubleClickUtils reports a
                // repeated tap, the method returns before the login check runs.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再注销账户。")) {
                    UiManager.startActivity(mActivity, CancellationActivity.class);
                }
                break;
        }
    }
}
