/*
 * Runs the login screen. It checks the phone and password locally, then hands them to
 * LogInUtils.login. The page is closed later by the LoginInBus event, not straight after the call.
 * Tapping register starts RegisterActivity for a result and passes along whatever is typed. A
 * successful registration returns phone and password, and onActivityResult fills them in and logs
 * in at once. The last used phone number is restored from preferences when the view is built.
 */
package com.callevo.love.ui.activity.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.callevo.love.R;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.bus.LoginInBus;
import com.callevo.love.config.JGApplication;
import com.callevo.love.utlis.LogInUtils;
import com.callevo.love.view.TitleBuilderView;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.CheckFormatUtil;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录：手机号和密码交给 LogInUtils.login；没有账号时去注册，注册成功带回手机号和密码后直接登录
 */
public class LoginActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * RegisterActivity 注册成功时的结果码
     */
    private static final int RESULT_REGISTER = 666;
    /**
     * The request code that onActivityResult checks together with RESULT_REGISTER.
     */
    private static final int REQUEST_REGISTER = 1;

    /**
     * All four are looked up in initView; the button and the register text get listeners in
     * initListener.
     */
    EditText mPhoneEt;
    EditText mPswEt;
    Button mLoginBt;
    TextView mRegisterTv;

    @Override
    protected int initLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        mPhoneEt = findViewById(R.id.id_et_login_phone);
        mPswEt = findViewById(R.id.id_et_login_psw);
        mLoginBt = findViewById(R.id.id_btn_login);
        mRegisterTv = findViewById(R.id.id_tv_register);
        // 上次登录的手机号
        String username = SPUtils.get(mActivity, "username", "");
        if (StringUtils.isNotEmpty(username)) {
            mPhoneEt.setText(username);
        }
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back_user)
                .setMiddleTitleText("登录")
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mLoginBt.setOnClickListener(this);
        mRegisterTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The title's back image uses this listener, set up in initTitle.
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.id_btn_login:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                login(mPhoneEt.getText().toString().trim(), mPswEt.getText().toString().trim());
                break;
            case R.id.id_tv_register:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(mActivity, RegisterActivity.class);
                // The extras are sent as "username" and "password", but onActivityResult reads
                // "phone" and "password" back from the result.
                intent.putExtra("username", mPhoneEt.getText().toString().trim());
                intent.putExtra("password", mPswEt.getText().toString().trim());
                startActivityForResult(intent, REQUEST_REGISTER);
                break;
        }
    }

    private void login(String phone, String password) {
        // The checks run in order and stop at the first failure: empty phone, phone format, empty
        // password, no network. A null phone from the result intent also counts as empty here.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort(this, "手机号不能为空!");
            return;
        }
        if (!CheckFormatUtil.isPhoneNumberValid(phone)) {
            ToastUtil.showShort(this, "手机号格式不正确!");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showShort(this, "密码不能为空!");
            return;
        }
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            return;
        }
        // 0：登录成功后关闭本页
        LogInUtils.login(mActivity, phone, password, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 注册成功：带回的手机号和密码填入并登录
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_REGISTER && data != null) {
            String phone = data.getStringExtra("phone");
            String password = data.getStringExtra("password");
            mPhoneEt.setText(phone);
            mPswEt.setText(password);
            // Goes through the same validation, so a bad value returned by registration shows the
            // matching toast rather than a request.
            login(phone, password);
        }
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * 登录成功（已拿到 token）后在主线程关闭本页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginInBus bus) {
        // Needs login code 1 and a stored token. The isFinishing check stops a second finish if
        // the page is already closing, for example after the back button.
        if (bus.getLogin() == 1 && StringUtils.isNotEmpty(JGApplication.getAccess_token()) && !isFinishing()) {
            finish();
        }
    }
}
