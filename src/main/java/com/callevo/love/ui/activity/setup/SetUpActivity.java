/*
 * Runs the settings menu. It opens account, permission, blacklist and about pages, and it handles
 * logout. onResume refreshes whether the logout row shows, so returning from a login elsewhere
 * brings the row back. Both the logout dialog here and the cancellation screen go through the
 * static logout method. That method clears preferences and tokens, signs out of push, and
 * broadcasts LoginInBus(2).
 */
package com.callevo.love.ui.activity.setup;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.callevo.love.MainActivity;
import com.callevo.love.R;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.bus.LoginInBus;
import com.callevo.love.config.JGApplication;
import com.callevo.love.config.PushFactory;
import com.callevo.love.utlis.CheckLoginDialog;
import com.callevo.love.view.TitleBuilderView;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.widget.GeneralDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置：账号设置、权限说明、黑名单、关于我们、退出登录
 */
public class SetUpActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Found in initView and also used as a click target. Its visibility follows the login state
     * checked each time the page resumes.
     */
    TextView mTvLogout;

    @Override
    protected int initLayout() {
        return R.layout.activity_set_up;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        mTvLogout = findViewById(R.id.id_tv_set_up_logout);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back_return).setMiddleTitleText("设置").setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 未登录时不显示退出登录
        mTvLogout.setVisibility(CheckLoginDialog.againJudgeLogin(mActivity) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.id_rl_set_up_account).setOnClickListener(this);
        findViewById(R.id.id_rl_set_up_authority).setOnClickListener(this);
        findViewById(R.id.id_rl_set_up_blacklist).setOnClickListener(this);
        findViewById(R.id.id_rl_set_up_about_us).setOnClickListener(this);
        mTvLogout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The double-tap guard is skipped for the back image so that leaving is never swallowed.
        // Every other row is protected against opening twice.
        if (view.getId() != R.id.title_left_imageview && NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.id_rl_set_up_account:
                startActivity(new Intent(mActivity, AccountPrivacyActivity.class));
                break;
            case R.id.id_rl_set_up_authority:
                startActivity(new Intent(mActivity, AuthorityActivity.class));
                break;
            case R.id.id_rl_set_up_blacklist:
                // Opens the blacklist only if the login check passes. Otherwise the check is given
                // this message for the user.
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看黑名单。")) {
                    startActivity(new Intent(mActivity, BlacklistActivity.class));
                }
                break;
            case R.id.id_rl_set_up_about_us:
                startActivity(new Intent(mActivity, AboutUsActivity.class));
                break;
            case R.id.id_tv_set_up_logout:
                GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                dialog.setContentTxt("确定退出登录吗？");
                dialog.setYesTxt("退出登录");
                dialog.setCureTxt("取消");
                // Logout runs before finish, so the broadcast event reaches other screens while
                // the local session is already empty.
                dialog.setOnSureButtonClickListener(d -> {
                    d.dismiss();
                    logout(mActivity);
                    finish();
                });
                dialog.setOnCureButtonClickListener(d -> d.dismiss());
                dialog.show();
                break;
        }
    }

    /**
     * 清掉本地登录信息和 IM 登录，通知首页和“我的”（LoginInBus 2）
     */
    public static void logout(Activity activity) {
        // The order matters: preferences and both tokens are cleared before the event is posted.
        // Subscribers that check the token on LoginInBus will therefore see it empty.
        // LoginActivity's handler, for instance, only acts on login code 1 with a non-empty token.
        SPUtils.clear(activity);
        JGApplication.setAccess_token("");
        JGApplication.setRefresh_token("");
        MainActivity.setUserTypeBean(null);
        PushFactory.logout();
        EventBus.getDefault().post(new LoginInBus(2));
    }
}
