/*
 * Runs the account cancellation screen. The commit button first needs the agreement checkbox
 * ticked, then asks again in a confirm dialog. Only the dialog's sure button sends the POST to
 * /user/cancellation. If the server answers with code "000", the shared SetUpActivity.logout wipes
 * the local session and the page closes. Any other answer only shows the server's message as a
 * toast.
 */
package com.callevo.love.ui.activity.setup;

import android.view.View;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSON;
import com.callevo.love.R;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.BaseBean;
import com.callevo.love.view.TitleBuilderView;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 注销账户：确认后提交，成功即退出登录
 */
public class CancellationActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Set in initView and read only when commit is pressed.
     */
    CheckBox mCbAgree;

    @Override
    protected int initLayout() {
        return R.layout.activity_cancellation;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        mCbAgree = findViewById(R.id.id_cb_cancellation_agree);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back_return).setMiddleTitleText("注销账户").setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        findViewById(R.id.id_btn_cancellation_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The title's back image reaches this listener because initTitle hands this activity
            // to the title builder.
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.id_btn_cancellation_commit:
                // Drops a rapid second tap so that two dialogs cannot be stacked.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!mCbAgree.isChecked()) {
                    ToastUtil.showShort(mActivity, "请先阅读并同意注销须知");
                    return;
                }
                GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                dialog.setContentTxt("注销后账户资料将无法恢复，确定注销吗？");
                dialog.setYesTxt("确定注销");
                dialog.setCureTxt("再想想");
                // The dialog is dismissed before the request starts, so the page stays usable
                // while the request runs and closes only on success.
                dialog.setOnSureButtonClickListener(d -> {
                    d.dismiss();
                    cancellation();
                });
                dialog.setOnCureButtonClickListener(d -> d.dismiss());
                dialog.show();
                break;
        }
    }

    private void cancellation() {
        PostFormBuilder builder = OkHttpUtils.post();
        // The Authorization header is sent only when a token is stored. Without one, the request
        // goes out with no header, and the server's reply decides what the toast says.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/user/cancellation")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("注销账户" + e.toString());
                ToastUtil.showShort(mActivity, "注销失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean bean = JSON.parseObject(response, BaseBean.class);
                ToastUtil.showShort(mActivity, bean.getMessage());
                // "000" is the success code used by these account endpoints. Logout has to run
                // before finish so that the session is cleared even though this page goes away.
                if ("000".equals(bean.getCode())) {
                    SetUpActivity.logout(mActivity);
                    finish();
                }
            }
        });
    }
}
