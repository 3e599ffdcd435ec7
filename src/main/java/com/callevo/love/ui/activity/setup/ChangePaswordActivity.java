/*
 * Runs the change-password screen. The commit button reads the three fields, checks them locally
 * in a fixed order, and only then posts oldPassword and newPassword to /user/updatePassword with
 * the stored token. The checks go: old password present, new password length, confirmation match,
 * network up. The first one that fails shows a toast and stops. When the server answers "000", the
 * new password replaces the saved one in preferences before the page closes.
 */
package com.callevo.love.ui.activity.setup;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.callevo.love.R;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.BaseBean;
import com.callevo.love.view.TitleBuilderView;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 修改密码
 */
public class ChangePaswordActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Filled in initView; commit trims each field's text before checking it.
     */
    EditText mEtOldPsw;
    EditText mEtNewPsw;
    EditText mEtConfirmPsw;

    @Override
    protected int initLayout() {
        return R.layout.activity_change_pasword;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        mEtOldPsw = findViewById(R.id.id_et_old_psw);
        mEtNewPsw = findViewById(R.id.id_et_new_psw);
        mEtConfirmPsw = findViewById(R.id.id_et_confirm_psw);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back_return).setMiddleTitleText("修改密码").setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        findViewById(R.id.id_btn_change_psw).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The title's back image is sent to this listener by initTitle.
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.id_btn_change_psw:
                // Ignores a fast repeat tap so the same change is not submitted twice.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                commit();
                break;
        }
    }

    private void commit() {
        // All three values are trimmed, so leading or trailing spaces are neither counted nor
        // sent.
        String oldPsw = mEtOldPsw.getText().toString().trim();
        String newPsw = mEtNewPsw.getText().toString().trim();
        String confirmPsw = mEtConfirmPsw.getText().toString().trim();
        if (TextUtils.isEmpty(oldPsw)) {
            ToastUtil.showShort(this, "请输入原密码!");
            return;
        }
        // 与注册相同：6 到 14 位
        if (newPsw.length() < 6 || newPsw.length() > 14) {
            ToastUtil.showShort(this, "新密码长度为6-14位!");
            return;
        }
        // The comparison is exact and case-sensitive once both fields are trimmed.
        if (!newPsw.equals(confirmPsw)) {
            ToastUtil.showShort(this, "两次输入的新密码不一致!");
            return;
        }
        // Stops before building the request when there is no network, so no onError toast appears
        // in that case.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("oldPassword", oldPsw);
        params.put("newPassword", newPsw);
        PostFormBuilder builder = OkHttpUtils.post();
        // The Authorization header is only added when a token exists.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/user/updatePassword")).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("修改密码" + e.toString());
                ToastUtil.showShort(mActivity, "修改失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                // The reply is parsed into BaseBean, and its message is shown whether or not the
                // change succeeded.
                BaseBean bean = JSON.parseObject(response, BaseBean.class);
                ToastUtil.showShort(mActivity, bean.getMessage());
                if ("000".equals(bean.getCode())) {
                    // 自动登录用的密码一并更新
                    SPUtils.put(mActivity, "password", newPsw);
                    finish();
                }
            }
        });
    }
}
